/*
 * Shows a plain-text share chooser whose entries are built one app at a time. It queries every
 * activity that handles ACTION_SEND with text/plain, drops those whose package is on the ignore
 * list, and gives each remaining one an explicit intent carrying the subject and message.
 * Everything runs on the application context, so no activity is needed, and the chooser starts in
 * a new task.
 */
package com.talviren.fipandroid.utils

import android.content.ComponentName
import android.content.Intent
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.FipApplication

object ShareUtil {

    fun showShareChooser(shareSubject: String, shareMessage: String, vararg ignoredShareAppsPackageName: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"

        // shareIntent carries no extras; it is used only to query which activities can receive
        // text.
        val customizedIntentList = getShareIntentList(
            shareIntent,
            shareSubject,
            shareMessage,
            ignoredShareAppsPackageName
        )

        // convert intentList to array
        val customShareChooser: Intent =
            Intent.createChooser(
                Intent(),
                FipApplication.instance.getString(R.string.dialog_share_chooser_title)
            ).putExtra(Intent.EXTRA_INITIAL_INTENTS, customizedIntentList.toTypedArray())
        // Required because startActivity is called on the application context, not on an activity.
        customShareChooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        FipApplication.instance.startActivity(customShareChooser)

    }

    private fun getShareIntentList(
        shareIntent: Intent,
        shareSubject: String,
        shareMessage: String,
        ignoredShareAppsPackageName: Array<out String>
    ): MutableList<Intent?> {
        // get list of all the apps that can handle this intent filter
        val resolveInfoList =
            FipApplication.instance.packageManager?.queryIntentActivities(shareIntent, 0)

        // The element type is nullable to match the return type, but every element added is
        // non-null.
        val intentList = ArrayList<Intent?>()

        // if value is null or empty then there is no need to make customizations
        if (resolveInfoList.isNullOrEmpty()) {
            return intentList
        }

        // customize each app. set custom title and subject (where applicable)
        resolveInfoList.forEach {
            val appPackageName = it.activityInfo.packageName
            // Only the lowercased package name is checked, so ignore entries match only if they
            // are given in lower case.
            val lowerCasePackageName = appPackageName.toLowerCase()

            // skip appPackageName which need to be ignored
            if (ignoredShareAppsPackageName.contains(lowerCasePackageName)) {
                return@forEach
            }

            val customizedIntent = Intent()
            // The explicit component makes each chooser entry launch that exact activity rather
            // than resolve the intent again.
            customizedIntent.component = ComponentName(appPackageName, it.activityInfo.name)

            customizedIntent.action = Intent.ACTION_SEND
            customizedIntent.type = "text/plain"
            customizedIntent.setPackage(appPackageName)

            customizedIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
            customizedIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            intentList.add(customizedIntent)
        }

        return intentList
    }


}
