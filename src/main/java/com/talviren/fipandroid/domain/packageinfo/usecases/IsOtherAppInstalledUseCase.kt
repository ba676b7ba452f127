package com.talviren.fipandroid.domain.packageinfo.usecases

import com.talviren.fipandroid.domain.packageinfo.PackageInfoDomain

import io.reactivex.Single

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Simple use-case which delegates logic to a domain module (here PackageInfoDomain)
 */
class IsOtherAppInstalledUseCase : KoinComponent {
    /**
     * Resolved lazily from Koin on first access, so a missing binding fails on the first exec
     * call, not at construction.
     */
    private val packageInfoDomain: PackageInfoDomain by inject()

    /**
     * A generic use case version. Refer to [PackageInfoDomain.getAppInfo] for more details.
     */
    fun exec(appReference: PackageInfoDomain.AppReference): Single<PackageInfoDomain.AppInfo> =
            packageInfoDomain.getAppInfo(appReference)
}
