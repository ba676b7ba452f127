/*
 * Runs the onboarding start-up flow. It waits for the consent step to answer, sends device
 * analytics, and picks the next screen. Creating the view model starts a timeout job. The consent
 * callbacks either cancel that job or finish early. If the consent step stays silent, the timeout
 * moves on by itself. Redirection waits for a remote config fetch, then fires one ViewAction for
 * the view to consume.
 */
package com.talviren.fipandroid.onboarding

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.device.DeviceAnalyticsTag
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase
import com.talviren.fipandroid.domain.migrationrf.MigrationRFUseCase
import com.talviren.fipandroid.domain.packageinfo.PackageInfoDomain
import com.talviren.fipandroid.domain.packageinfo.usecases.IsOtherAppInstalledUseCase
import com.talviren.fipandroid.rgpd.RgpdManager
import com.talviren.fipandroid.utils.mvvm.MutableLiveEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnBoardingViewModel(
    private val sendAnalyticsTagUseCase: SendAnalyticsTagUseCase,
    private val isOtherAppInstalledUseCase: IsOtherAppInstalledUseCase,
    private val rgpdManager: RgpdManager,
    private val migrationRFUseCase: MigrationRFUseCase,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) : ViewModel(), CoroutineScope by MainScope() {

    sealed class ViewAction {
        object Rgpd : ViewAction()
        object Home : ViewAction()
        object MigrationRF : ViewAction()
    }

    private val viewActionEvent = MutableLiveEvent<ViewAction>()
    fun getViewActionEvent() = viewActionEvent

    /**
     * Non-null only while the timeout is pending. Once it is cleared, rgpdReady ignores any late
     * call, so navigation cannot be fired twice by that path.
     */
    private var jobRgpdReadyTimeOut: Job? = null

    override fun onCleared() {
        super.onCleared()
        // Cancelling the MainScope stops a pending timeout from navigating after the view model is
        // cleared.
        cancel()
    }

    fun isInstallFromUpdate(context: Context): Boolean {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Equal times mean the app was installed and never updated; different times count as
            // an update. A missing package yields false.
            packageInfo.firstInstallTime != packageInfo.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun sendAnalyticsTag(tag: AnalyticsTag) {
        sendAnalyticsTagUseCase.exec(tag)
    }

    fun trackOtherAppsInstalled() {
        // Starts one subscription per app reference, and each emitted result becomes a separate
        // device tag.
        PackageInfoDomain.AppReference.values().forEach {
            isOtherAppInstalledUseCase.exec(it)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .subscribe { info ->
                    sendAnalyticsTagUseCase.exec(info.toAnalyticsTag())
                }
        }
    }

    fun rgpdReady(shouldConsentBeCollected: Boolean) {
        // Acts only while the timeout is still pending. For example, a call 7 seconds after
        // creation does nothing, because the timeout has already redirected.
        if (jobRgpdReadyTimeOut != null) {
            updateConsents()
            rgpdInvalidateDelayTimeout()
            if (shouldConsentBeCollected) {
                viewActionEvent.fire(ViewAction.Rgpd)
            } else if (!shouldConsentBeCollected) {
                redirectionScreen()
            }
        }
    }

    fun updateConsents() {
        rgpdManager.updateConsents()
    }

    fun rgpdHideNotice() {
        rgdpFinish()
    }

    fun rgpdShowNotice() {
        // Showing the notice stops the timeout without navigating, so the flow then waits for
        // rgpdHideNotice or rgpdError.
        rgpdInvalidateDelayTimeout()
    }

    fun rgpdError() {
        rgdpFinish()
    }

    private fun rgdpFinish() {
        rgpdInvalidateDelayTimeout()
        redirectionScreen()
    }

    // Moves on to the next screen if the consent step has not answered in time.
    private fun rgpdDelayTimeout() {
        jobRgpdReadyTimeOut = launch {
            // Suspends for SKIP_RGPD_DELAY, which is 6000 ms, before giving up on the consent
            // step.
            withContext(Dispatchers.IO) { delay(SKIP_RGPD_DELAY) }
            // rgdpFinish clears the field and cancels this same job. The following redirection
            // still runs, because it does not suspend.
            rgdpFinish()
        }
    }

    private fun rgpdInvalidateDelayTimeout() {
        jobRgpdReadyTimeOut?.cancel()
        jobRgpdReadyTimeOut = null
    }

    private fun redirectionScreen() {
        // The listener runs whether the fetch succeeds or fails, so one of the two actions is
        // always posted once the task completes.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
            if (migrationRFUseCase.screenAvailable()) {
                viewActionEvent.postFire(ViewAction.MigrationRF)
            } else {
                viewActionEvent.postFire(ViewAction.Home)
            }
        }
    }

    private fun PackageInfoDomain.AppInfo.toAnalyticsTag(): DeviceAnalyticsTag {
        return when (this) {
            is PackageInfoDomain.AppInfo.Installed -> DeviceAnalyticsTag.OtherAppIsInstalled(
                appReference.getAppTag(),
                versionName,
            )

            is PackageInfoDomain.AppInfo.NotInstalled -> DeviceAnalyticsTag.OtherAppIsNotInstalled(
                appReference.getAppTag(),
            )
        }
    }

    private fun PackageInfoDomain.AppReference.getAppTag(): DeviceAnalyticsTag.AppTag {
        return when (this) {
            PackageInfoDomain.AppReference.INTER -> DeviceAnalyticsTag.AppTag.INTER
            PackageInfoDomain.AppReference.TALVIREN -> DeviceAnalyticsTag.AppTag.TALVIREN
            PackageInfoDomain.AppReference.BLEU -> DeviceAnalyticsTag.AppTag.BLEU
            PackageInfoDomain.AppReference.CULTURE -> DeviceAnalyticsTag.AppTag.CULTURE
            PackageInfoDomain.AppReference.MUSIQUE -> DeviceAnalyticsTag.AppTag.MUSIQUE
            PackageInfoDomain.AppReference.MOUV -> DeviceAnalyticsTag.AppTag.MOUV
        }
    }

    init {
        // The timeout window starts when the view model is constructed, not when the screen is
        // shown.
        rgpdDelayTimeout()
    }

    companion object {
        /**
         * 6 × 1000 gives 6000 milliseconds.
         */
        private const val SKIP_RGPD_DELAY = 6L * 1000L
    }
}
