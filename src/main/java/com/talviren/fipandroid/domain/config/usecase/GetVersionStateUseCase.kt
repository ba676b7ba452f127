/*
 * Entry point for checking an app version name, passed through ConfigDomain to its VersionChecker,
 * whose Observable is returned as is.
 */
package com.talviren.fipandroid.domain.config.usecase

import com.talviren.fipandroid.domain.config.ConfigDomain
import com.talviren.fipandroid.domain.config.VersionState
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetVersionStateUseCase : KoinComponent {

    /**
     * Koin injects this lazily, so it is resolved on the first exec call.
     */
    private val configDomain: ConfigDomain by inject()

    fun exec(versionName: String): Observable<VersionState> {
        return configDomain.getVersionState(versionName)
    }
}
