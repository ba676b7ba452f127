package com.talviren.player.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class UserAgentUtils {

    /**
     * Generate the current user agent
     *
     * @param context the android context
     * @param libName the name of the library
     * @return the user agent
     */
    public static String getUserAgent(Context context, String libName) {
        // appName holds the package version name. It falls back to "?" when the package cannot be
        // looked up.
        String appName;
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            appName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appName = "?";
        }
        // The format is libName/appName, then the fixed player and ExoPlayer tokens, then the
        // system http.agent property.
        return libName + '/' + appName + " RFPlayer/10.3.1"
                + " ExoPlayerLib/2.11.2" + " " + System.getProperty("http.agent");
    }

}
