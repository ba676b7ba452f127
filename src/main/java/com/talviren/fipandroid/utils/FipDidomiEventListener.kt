/*
 * Gives every DidomiEventListener callback an empty body, so a subclass overrides only the consent
 * events it cares about. Any event a subclass leaves alone is silently ignored. Because each
 * method has an implementation, nothing forces a subclass to handle any event, including errors.
 */
package com.talviren.fipandroid.utils

import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener

/**
 * Didomi event listener with empty default callbacks, so subclasses only override the events they need
 */
abstract class FipDidomiEventListener : DidomiEventListener {

    /**
     * No-op; a subclass that must wait for the SDK before acting overrides this.
     */
    override fun ready(event: ReadyEvent) {
    }

    override fun showNotice(event: ShowNoticeEvent) {
    }

    override fun hideNotice(event: HideNoticeEvent) {
    }

    /**
     * Errors are swallowed unless a subclass overrides this, so by default no failure surfaces.
     */
    override fun error(event: ErrorEvent) {
    }

    /**
     * Notice and preferences click callbacks below are all no-ops; overriding one has no effect on
     * the others.
     */
    override fun noticeClickAgree(notice: NoticeClickAgreeEvent) {
    }

    override fun noticeClickMoreInfo(notice: NoticeClickMoreInfoEvent) {
    }

    override fun preferencesClickAgreeToAll(preferences: PreferencesClickAgreeToAllEvent) {
    }

    override fun preferencesClickDisagreeToAll(preferences: PreferencesClickDisagreeToAllEvent) {
    }

    override fun preferencesClickPurposeAgree(preferences: PreferencesClickPurposeAgreeEvent) {
    }

    override fun preferencesClickPurposeDisagree(preferences: PreferencesClickPurposeDisagreeEvent) {
    }

    override fun preferencesClickSaveChoices(preferences: PreferencesClickSaveChoicesEvent) {
    }

    override fun preferencesClickVendorAgree(preferences: PreferencesClickVendorAgreeEvent) {
    }

    override fun preferencesClickVendorDisagree(notice: PreferencesClickVendorDisagreeEvent) {
    }

    override fun preferencesClickVendorSaveChoices(preferences: PreferencesClickVendorSaveChoicesEvent) {
    }

    override fun preferencesClickViewVendors(preferences: PreferencesClickViewVendorsEvent) {
    }

}
