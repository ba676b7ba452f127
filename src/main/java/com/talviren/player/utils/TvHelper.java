/*
 * Reports whether the device is currently in television UI mode, by comparing UiModeManager's
 * current mode type with UI_MODE_TYPE_TELEVISION.
 */
package com.talviren.player.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public abstract class TvHelper {

    public static boolean isTvUiMode(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
