/*
 * Runs the consent step at onboarding. A listener registered with the Didomi consent SDK forwards
 * readiness, errors, notice visibility and consent changes to the view model. The activity
 * observes the view model's actions and either sets up the consent UI or leaves for the home or
 * migration screen. The listener is added in onCreate and removed in onDestroy, so the SDK stops
 * calling back into a destroyed activity.
 */
package com.talviren.fipandroid.onboarding

import android.content.Intent
import android.os.Bundle

import com.talviren.fipandroid.common.ui.BaseActivity
import com.talviren.fipandroid.domain.analytics.screen.ScreenAnalyticsTag
import com.talviren.fipandroid.home.HomeActivity
import com.talviren.fipandroid.migrationrf.MigrationRFActivity
import com.talviren.fipandroid.onboarding.OnBoardingViewModel.ViewAction
import com.talviren.fipandroid.utils.FipDidomiEventListener
import com.talviren.fipandroid.utils.observeEvent

import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class OnBoardingActivity : BaseActivity() {

    private val viewModel: OnBoardingViewModel by viewModel()
    private val didomi: Didomi by inject()
    /**
     * Only five SDK events reach the view model; every other callback below is an empty override.
     */
    private val rgpdEventListener: DidomiEventListener = object : FipDidomiEventListener() {
        override fun ready(event: ReadyEvent) {
            // Passes the SDK's answer on whether consent still has to be collected, read when the
            // SDK reports it is ready.
            viewModel.rgpdReady(didomi.shouldConsentBeCollected())
        }

        override fun error(event: ErrorEvent) {
            viewModel.rgpdError()
        }

        override fun showNotice(event: ShowNoticeEvent) {
            viewModel.rgpdShowNotice()
        }

        override fun hideNotice(event: HideNoticeEvent) {
            viewModel.rgpdHideNotice()
        }

        // Any consent change, whatever its source, asks the view model to refresh its consents.
        override fun consentChanged(event: ConsentChangedEvent) {
            viewModel.updateConsents()
        }

        // Notice and preference clicks are handled as no-ops here.
        override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {}

        override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {}

        override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {}

        override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent) {}

        override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {}

        override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {}

        override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {}

        override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the view model's actions are observed, so SDK events in this
        // activity's lifetime reach the view model.
        didomi.addEventListener(rgpdEventListener)
        viewModel.trackOtherAppsInstalled()
        // The screen tag is sent on every creation, including recreation after a configuration
        // change.
        viewModel.sendAnalyticsTag(ScreenAnalyticsTag.RGPD("accueil"))

        // Each view action event is routed to viewAction.
        observeEvent(viewModel.getViewActionEvent(), ::viewAction)
    }

    override fun onDestroy() {
        didomi.removeEventListener(rgpdEventListener)
        super.onDestroy()
    }

    private fun viewAction(viewAction: ViewAction) {

        when (viewAction) {
            // Hands this activity to the SDK so it can build and show its consent UI.
            ViewAction.Rgpd ->
                didomi.setupUI(this)
            ViewAction.Home ->
                goToHomeActivity()
            ViewAction.MigrationRF ->
                goToMigrationRFActivity()
        }
    }

    private fun goToHomeActivity() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing removes onboarding from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    private fun goToMigrationRFActivity() {
        startActivity(Intent(this, MigrationRFActivity::class.java))
        finish()
    }
}
