/*
 * Shows an app's store page, trying the market: URI first and falling back to the https store page
 * when no app handles it.
 */
package fr.talviren.external_media_sync.network;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of an application, in the store app or else in the browser.
 */
public class PlayStoreLauncher {

    public static void launchAppOnPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Starting an activity from a non-Activity context, such as the application context,
        // throws unless NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reuses the same intent and flags, swapping only the data URI; a second
            // ActivityNotFoundException is not caught here.
            context.startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
