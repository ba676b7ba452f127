// Stand-in for the Didomi consent SDK (not served): the listener of consent events, one method per event.
package io.didomi.sdk.functionalinterfaces;

import io.didomi.sdk.events.*;

public interface DidomiEventListener {
    void ready(ReadyEvent event);
    void showNotice(ShowNoticeEvent event);
    void hideNotice(HideNoticeEvent event);
    void error(ErrorEvent event);
    void consentChanged(ConsentChangedEvent event);
    void noticeClickAgree(NoticeClickAgreeEvent event);
    void noticeClickDisagree(NoticeClickDisagreeEvent event);
    void noticeClickMoreInfo(NoticeClickMoreInfoEvent event);
    void noticeClickPrivacyPolicy(NoticeClickPrivacyPolicyEvent event);
    void noticeClickViewVendors(NoticeClickViewVendorsEvent event);
    void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event);
    void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event);
    void preferencesClickAgreeToAllPurposes(PreferencesClickAgreeToAllPurposesEvent event);
    void preferencesClickDisagreeToAllPurposes(PreferencesClickDisagreeToAllPurposesEvent event);
    void preferencesClickAgreeToAllVendors(PreferencesClickAgreeToAllVendorsEvent event);
    void preferencesClickDisagreeToAllVendors(PreferencesClickDisagreeToAllVendorsEvent event);
    void preferencesClickPurposeAgree(PreferencesClickPurposeAgreeEvent event);
    void preferencesClickPurposeDisagree(PreferencesClickPurposeDisagreeEvent event);
    void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent event);
    void preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent event);
    void preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent event);
    void preferencesClickVendorSaveChoices(PreferencesClickVendorSaveChoicesEvent event);
    void preferencesClickViewPurposes(PreferencesClickViewPurposesEvent event);
    void preferencesClickViewVendors(PreferencesClickViewVendorsEvent event);
}
