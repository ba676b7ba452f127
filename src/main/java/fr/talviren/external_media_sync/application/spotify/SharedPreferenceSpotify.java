/*
 * Static helpers that read and write one named SharedPreferences file. It holds the Spotify access
 * token, its lifetime in seconds, its creation time in epoch milliseconds, the token type, the
 * refresh token and the cached user JSON. Every call fetches the preferences from the given
 * context again, and every setter writes a single key through apply(). clearPrefs wipes the whole
 * file.
 */
package fr.talviren.external_media_sync.application.spotify;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceSpotify {

    public static final String PREFS_NAME = "preference-app-spot";
    public static final String SPOTIFY_TOKEN = "SPOTIFY_TOKEN";
    public static final String SPOTIFY_EXPIRATION_DELAY = "SPOTIFY_EXPIRATION_DELAY";
    public static final String SPOTIFY_CREATION_DATE = "SPOTIFY_CREATION_DATE";
    public static final String SPOTIFY_TOKEN_TYPE = "SPOTIFY_TOKEN_TYPE";
    public static final String SPOTIFY_REFRESH_TOKEN = "SPOTIFY_REFRESH_TOKEN";
    public static final String SPOTIFY_USER_JSON = "SPOTIFY_USER_JSON";


    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
    }

    public static String getString(Context context, String name) {
        // Returns null for a missing key. SpotifyMediaApplication reads null as "not stored" for
        // the token, the refresh token and the user JSON.
        return getPrefs(context).getString(name, null);
    }
    public static String getString(Context context, String name, String defaultValue) {
        return getPrefs(context).getString(name, defaultValue);
    }

    public static int getInt(Context context, String name) {
        // A missing key reads as 0, so a token stored without an expiry delay counts as expiring
        // at its creation instant. Reading a key stored with a different type throws
        // ClassCastException.
        return getPrefs(context).getInt(name, 0);
    }

    public static int getInt(Context context, String name, int defaultValue) {
        return getPrefs(context).getInt(name, defaultValue);
    }

    public static long getLong(Context context, String name) {
        // A missing creation date reads as 0, the epoch. Any expiry check built on it then lies in
        // the past.
        return getPrefs(context).getLong(name, 0);
    }

    /**
     * The int default is widened to long before it is passed on.
     */
    public static long getLong(Context context, String name, int defaultValue) {
        return getPrefs(context).getLong(name, defaultValue);
    }

    public static void setString(Context context, String name, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(name, value);
        // apply() updates the in-memory copy at once and writes to disk in the background. A read
        // made right after this call already sees the new value.
        editor.apply();
    }

    public static void setInt(Context context, String name, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(name, value);
        editor.apply();
    }

    public static void setLong(Context context, String name, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(name, value);
        editor.apply();
    }


    public static void clearPrefs(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Removes every key in this file, including the cached user JSON, so the next
        // retrieveUserInformation has to ask the web service again.
        editor.clear();
        editor.apply();
    }

}
