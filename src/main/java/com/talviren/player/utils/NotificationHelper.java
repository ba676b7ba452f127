/*
 * Sets a Bundle flag to show the custom action on the standard notification, or removes the key
 * when hiding it.
 */
package com.talviren.player.utils;

import android.os.Bundle;

public abstract class NotificationHelper {

    public static void setShowCustomActionOnStandardNotification(Bundle extras, boolean show) {
        if (show) {
            extras.putBoolean("com.talviren.player.extra.notification.cutom.action.visible", true);
        } else {
            extras.remove("com.talviren.player.extra.notification.cutom.action.visible");
        }
    }
}
