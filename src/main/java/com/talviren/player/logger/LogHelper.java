package com.talviren.player.logger;

/**
 * This class LogHelper provides static information and functionality that can be used in the
 * logging infrastructure.
 */
public abstract class LogHelper {
    private static final String LOG_PREFIX = "RFPlayer";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * Prefixes the tag with RFPlayer and caps the result at 22 characters, e.g. AodPositionManager
     * (18) becomes RFPlayerAodPositionMan.
     */
    public static String makeLogTag(String str) {
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    /**
     * Don't use this when obfuscating class names!
     */
    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }
}
