package com.talviren.fipandroid.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log

/**
 * Picks the package of a browser that supports Custom Tabs.
 */
object CustomTabsUtils {

    private const val LOG_TAG = "CustomTabsUtils"

    /**
     * Stable channel of Chrome.
     */
    private const val STABLE_PACKAGE = "com.android.chrome"
    /**
     * Beta channel of Chrome.
     */
    private const val BETA_PACKAGE = "com.chrome.beta"
    /**
     * Dev channel of Chrome.
     */
    private const val DEV_PACKAGE = "com.chrome.dev"
    /**
     * Local testing/assembly build of Chrome.
     */
    private const val LOCAL_PACKAGE = "com.google.android.apps.chrome"

    /**
     * Action to be used as an [Intent] filter for a Service that binds to a
     * [androidx.browser.customtabs.CustomTabsService].
     */
    private const val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"

    /**
     * @return The package name of a browser that supports Custom Tabs, or null if there is none.
     */
    fun getChromePackageForCustomTab(context: Context): String? {
        val pm = context.packageManager
        // Get default VIEW intent handler.
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
        // Stays null when nothing resolves the URL, which rules out the default-handler branch
        // below.
        var defaultViewHandlerPackageName: String? = null
        if (defaultViewHandlerInfo != null) defaultViewHandlerPackageName =
            defaultViewHandlerInfo.activityInfo.packageName

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs = ArrayList<String>()
        // A VIEW handler is kept only if the same package also resolves the Custom Tabs service.
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.setPackage(info.activityInfo.packageName)
            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }
        }

        // Now packagesSupportingCustomTabs contains all apps that can handle
        // both VIEW intents
        // and Custom Tabs.
        return when {
            // Branch order is the preference order: a single candidate wins outright, then the
            // default handler, then Chrome channels from stable down to the local build.
            packagesSupportingCustomTabs.isEmpty() -> {
                null
            }
            packagesSupportingCustomTabs.size == 1 -> {
                packagesSupportingCustomTabs[0]
            }
            // The default handler is picked only when no specialized app claims the URL and it
            // supports Custom Tabs itself.
            !TextUtils.isEmpty(defaultViewHandlerPackageName) &&
                    !hasSpecializedHandlerIntents(context, activityIntent) &&
                    packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName) -> {
                defaultViewHandlerPackageName
            }
            packagesSupportingCustomTabs.contains(STABLE_PACKAGE) -> {
                STABLE_PACKAGE
            }
            packagesSupportingCustomTabs.contains(BETA_PACKAGE) -> {
                BETA_PACKAGE
            }
            packagesSupportingCustomTabs.contains(DEV_PACKAGE) -> {
                DEV_PACKAGE
            }
            packagesSupportingCustomTabs.contains(LOCAL_PACKAGE) -> {
                LOCAL_PACKAGE
            }
            else -> null
        }
    }

    /**
     * Used to check whether there is a specialized handler for a given
     * intent.
     *
     * @param intent The intent to check with.
     * @return Whether there is a specialized handler for the given intent.
     */
    private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
        // Package queries can throw at runtime; such a failure is logged and treated as no
        // specialized handler.
        try {
            val pm = context.packageManager
            // GET_RESOLVED_FILTER fills resolveInfo.filter, which the loop reads.
            val handlers = pm.queryIntentActivities(
                intent,
                PackageManager.GET_RESOLVED_FILTER
            )
            if (handlers.isEmpty()) {
                return false
            }
            for (resolveInfo in handlers) {
                val filter = resolveInfo.filter
                // A handler counts as specialized only when its filter names at least one data
                // authority and at least one data path.
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) continue
                if (resolveInfo.activityInfo == null) continue
                return true
            }
        } catch (e: RuntimeException) {
            Log.e(LOG_TAG, "Runtime exception while getting specialized handlers")
        }
        return false
    }
}
