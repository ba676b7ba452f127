/*
 * Lets the settings screen report analytics by passing each tag unchanged to the injected use
 * case, with no filtering or buffering.
 */
package com.talviren.fipandroid.settings

import com.talviren.fipandroid.common.ui.BaseViewModel
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase

class SettingsPreferencesViewModel(
    private val sendAnalyticsTagUseCase: SendAnalyticsTagUseCase
) : BaseViewModel() {

    fun sendAnalyticsTag(tag: AnalyticsTag) {
        sendAnalyticsTagUseCase.exec(tag)
    }
}
