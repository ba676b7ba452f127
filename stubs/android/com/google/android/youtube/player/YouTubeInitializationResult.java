// Stand-in for the YouTube Android Player API (not served by Maven Central): the reason an initialisation failed.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    INVALID_APPLICATION_SIGNATURE
}
