/*
 * Builds the settings screen from the XML preference resource and turns taps on known preference
 * keys into navigation, analytics tags or the consent preferences dialog. A consent listener is
 * attached to Didomi in onCreatePreferences and removed in onDestroy, and each consent change
 * makes RgpdManager refresh its stored consents. The shared preferences listener is registered
 * only between onResume and onPause, so the notification toggle is tagged only while the screen is
 * in the foreground. The view model receives every analytics tag and is not otherwise used here.
 */
package com.talviren.fipandroid.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.talviren.fipandroid.R
import com.talviren.fipandroid.domain.analytics.gesture.GestureAnalyticsTag
import com.talviren.fipandroid.domain.analytics.screen.ScreenAnalyticsTag
import com.talviren.fipandroid.rgpd.RgpdManager
import com.talviren.fipandroid.utils.FipDidomiEventListener
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class SettingsPreferencesFragment : PreferenceFragmentCompat(),
    Preference.OnPreferenceChangeListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val viewModel: SettingsPreferencesViewModel by viewModel()
    private val didomi: Didomi by inject()
    private val rgpdRepository: RgpdManager by inject()
    private val args by navArgs<SettingsPreferencesFragmentArgs>()
    /**
     * Only consentChanged does any work; the other callbacks are empty. The same instance must be
     * passed to both addEventListener and removeEventListener, or the removal would not match.
     */
    private val rgpdEventListener: DidomiEventListener =
        object : FipDidomiEventListener() {
            override fun consentChanged(consentChangedEvent: ConsentChangedEvent?) {
                rgpdRepository.updateConsents()
            }

            override fun noticeClickDisagree(p0: NoticeClickDisagreeEvent?) {}

            override fun noticeClickPrivacyPolicy(p0: NoticeClickPrivacyPolicyEvent?) {}

            override fun noticeClickViewVendors(p0: NoticeClickViewVendorsEvent?) {}

            override fun preferencesClickAgreeToAllPurposes(p0: PreferencesClickAgreeToAllPurposesEvent?) {}

            override fun preferencesClickAgreeToAllVendors(p0: PreferencesClickAgreeToAllVendorsEvent?) {}

            override fun preferencesClickDisagreeToAllPurposes(p0: PreferencesClickDisagreeToAllPurposesEvent?) {}

            override fun preferencesClickDisagreeToAllVendors(p0: PreferencesClickDisagreeToAllVendorsEvent?) {}

            override fun preferencesClickViewPurposes(p0: PreferencesClickViewPurposesEvent?) {}
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null deeplink forwards straight to the frequency screen. This runs only on the
        // first creation, so a recreated fragment whose arguments still hold the deeplink stays
        // on settings.
        if (savedInstanceState == null && args.deeplink != null) {
            findNavController().navigate(R.id.action_settingsFragment_to_frequencyFragment)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
        // Registered here and removed in onDestroy, so the listener stays attached to the Didomi
        // instance for the whole life of the fragment.
        didomi.addEventListener(rgpdEventListener)
    }

    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        // A null preference or key matches none of the branches, because getString never returns
        // null, so it falls through to super. Returning true marks the click as handled and stops
        // any default handling.
        when (preference?.key) {
            getString(R.string.settings_about_credits_key) -> {
                viewModel.sendAnalyticsTag(ScreenAnalyticsTag.Settings("credits"))
                findNavController().navigate(R.id.action_settingsFragment_to_creditsFragment)
                return true
            }
            getString(R.string.settings_stations_frequency_key) -> {
                viewModel.sendAnalyticsTag(ScreenAnalyticsTag.Settings("frequences"))
                findNavController().navigate(R.id.action_settingsFragment_to_frequencyFragment)
                return true
            }
            getString(R.string.settings_about_rgpd_key) -> {
                viewModel.sendAnalyticsTag(ScreenAnalyticsTag.RGPD("parametres_consentements"))
                try {
                    // The let skips the dialog when the fragment is no longer attached, which
                    // keeps requireActivity from throwing.
                    activity?.let {
                        didomi.showPreferences(requireActivity() as AppCompatActivity)
                    }
                } catch (error: DidomiNotReadyException) {
                    Log.v(LOG_TAG, error.message, error)
                }

                return true
            }
            // Unlike the other branches, this one sends no analytics tag.
            getString(R.string.settings_export_key) -> {
                findNavController().navigate(R.id.action_settingsFragment_to_onBoardingStreamFragment)
                return true
            }
            else -> return super.onPreferenceTreeClick(preference)
        }
    }

    /**
     * Called for every key that changes while the fragment is resumed, but only the notification
     * toggle is acted on.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key == getString(R.string.settings_notifications_activation_key)) {
            // The value is read after the change, so it is the new state. A missing key reads as
            // false and is tagged as a deactivation.
            if (sharedPreferences.getBoolean(
                            getString(R.string.settings_notifications_activation_key), false
                    )
            ) {
                viewModel
                        .sendAnalyticsTag(GestureAnalyticsTag.Notification("activation_notifications"))
            } else {
                viewModel
                        .sendAnalyticsTag(GestureAnalyticsTag.Notification("désactivation_notifications"))
            }
        }
    }

    /**
     * Returning true accepts every value, so the preference always stores what the user picked.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean = true

    override fun onResume() {
        super.onResume()
        // Pairs with the unregister call in onPause, so changes made while the screen is paused
        // send no tag.
        preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy, so no consent callback reaches a
        // fragment that has finished tearing down.
        didomi.removeEventListener(rgpdEventListener)
        super.onDestroy()
    }

    companion object {
        private val LOG_TAG = SettingsPreferencesFragment::class.java.simpleName
    }
}
