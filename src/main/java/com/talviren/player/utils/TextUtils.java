package com.talviren.player.utils;

/**
 * Plain-Java string checks, so the helpers that use them run without the Android framework.
 */
public abstract class TextUtils {

    /**
     * @return true when the value is null or has length 0
     */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
