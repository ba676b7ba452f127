/*
 * Handles the contact screen's actions. Each public action first sends an analytics tag through
 * the use case, then starts an external activity from the injected context: either a mail composer
 * or a browser opened on a survey URL.
 */
package com.talviren.fipandroid.contact

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ui.BaseViewModel
import com.talviren.fipandroid.domain.analytics.gesture.GestureAnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase

import java.util.Locale

class ContactViewModel(
    private val context: Context,
    private val sendAnalyticsTagUseCase: SendAnalyticsTagUseCase
) : BaseViewModel() {

    fun sendMail() {
        sendHomeAnalyticsTag(GestureAnalyticsTag.ContactType("contactez_la_mediatrice"))

        Intent(Intent.ACTION_SENDTO).also {
            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps, and the recipient
            // comes from a string resource.
            it.data = Uri.fromParts("mailto", context.getString(R.string.menu_mail_adress), null)
            it.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.mail_object))
            // The held context may not be an Activity, and starting an activity from a
            // non-Activity context requires this flag.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(it)
        }
    }

    fun improveApp() {
        sendHomeAnalyticsTag(GestureAnalyticsTag.ContactType("ameliorez_l_application"))
        // Only a device language of "fr" picks the French survey: fr_CA gives "fr" and so URL_FR,
        // while de_DE gives "de" and so URL_EN.
        val url = when (Locale.getDefault().language) {
            LOCALE -> URL_FR
            else -> URL_EN
        }
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).also {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(it)
        }
    }

    fun sendHomeAnalyticsTag(tag: AnalyticsTag) {
        sendAnalyticsTagUseCase.exec(tag)
    }

    companion object {
        private const val URL_FR = "https://survey-fr.example/to/form-fr"
        private const val URL_EN = "https://survey-en.example/to/form-en"
        private const val LOCALE = "fr"
    }
}
