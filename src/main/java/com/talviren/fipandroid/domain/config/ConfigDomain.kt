/*
 * Delegates version-state lookup to the VersionChecker given in the constructor, without
 * transforming the result.
 */
package com.talviren.fipandroid.domain.config

import io.reactivex.Observable

class ConfigDomain(private val versionChecker: VersionChecker) {

    fun getVersionState(versionName: String): Observable<VersionState> {
        return versionChecker.getVersionState(versionName)
    }
}
