/*
 * Recognises the Wear companion app's package and writes wearable media extras into Bundles under
 * fixed key strings. Each setter touches only its own keys and leaves the rest of the Bundle as it
 * was.
 */
package com.talviren.player.utils;

import android.os.Bundle;

public abstract class WearHelper {

    private static final String WEAR_APP_PACKAGE_NAME = "com.google.android.wearable.app";

    private static final String SLOT_RESERVATION_SKIP_TO_NEXT =
            "android.support.wearable.media.extra.RESERVE_SLOT_SKIP_TO_NEXT";
    private static final String SLOT_RESERVATION_SKIP_TO_PREV =
            "android.support.wearable.media.extra.RESERVE_SLOT_SKIP_TO_PREVIOUS";
    private static final String BACKGROUND_COLOR_FROM_THEME =
            "android.support.wearable.media.extra.BACKGROUND_COLOR_FROM_THEME";
    private static final String CUSTOM_ACTION_SHOW_ON_WEAR =
            "android.support.wearable.media.extra.CUSTOM_ACTION_SHOW_ON_WEAR";

    /**
     * Requires an exact match on the companion package name; null returns false.
     */
    public static boolean isValidWearCompanionPackage(String packageName) {
        return WEAR_APP_PACKAGE_NAME.equals(packageName);
    }

    /**
     * Both keys are always written, even when false, so a later call overrides an earlier true.
     */
    public static void setSlotReservationFlags(Bundle extras, boolean reserveSkipToNextSlot,
                                               boolean reserveSkipToPrevSlot) {
        extras.putBoolean(SLOT_RESERVATION_SKIP_TO_NEXT, reserveSkipToNextSlot);
        extras.putBoolean(SLOT_RESERVATION_SKIP_TO_PREV, reserveSkipToPrevSlot);
    }

    public static void setUseBackgroundFromTheme(Bundle extras, boolean useBgFromTheme) {
        extras.putBoolean(BACKGROUND_COLOR_FROM_THEME, useBgFromTheme);
    }

    /**
     * Turning the flag off removes the key instead of storing false, so the extras hold the key
     * only while the action should show.
     */
    public static void setShowCustomActionOnWear(Bundle customActionExtras, boolean showOnWear) {
        if (showOnWear) {
            customActionExtras.putBoolean(CUSTOM_ACTION_SHOW_ON_WEAR, true);
        } else {
            customActionExtras.remove(CUSTOM_ACTION_SHOW_ON_WEAR);
        }
    }
}
