/*
 * Abstraction that maps a version name to an observable VersionState.
 */
package com.talviren.fipandroid.domain.config

import io.reactivex.Observable

interface VersionChecker {

    fun getVersionState(version: String): Observable<VersionState>
}
