package fr.talviren.alarm;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "fr.talviren.alarm";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "5.0.3";
    public static final int DEFAULT_ALARM_MINUTE_TIME = 0;
    public static final int DEFAULT_ALARM_HOUR_TIME = 8;
    public static final int DEFAULT_ALARM_VOLUME = 5;
    // Value: 300000
    public static final long DEFAULT_ALARM_SNOOZE_IN_MILLIS = 300000L;
}
