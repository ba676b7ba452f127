package fr.talviren.external_media_sync;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.talviren.fipandroid.AppHost;

import fr.talviren.external_media_sync.db.DatabaseHelper;
import fr.talviren.external_media_sync.ui.AuthSpotifyActivity;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import spotify.SpotifyStandIn;

/**
 * What a run needs around the library: the Spotify stand-in on this machine (the request classes
 * are pointed at it by the spotify.*.url settings), WorkManager initialised in code (no manifest
 * merging under Robolectric), and the browser's part of the sign-in.
 */
public final class SpotifyTestSession {
    public final SpotifyStandIn server;
    public final String user;

    public SpotifyTestSession(String user) throws Exception {
        this.user = user;
        server = new SpotifyStandIn(0, user, "premium");
        server.start();
        System.setProperty("spotify.api.url", server.baseUrl());
        System.setProperty("spotify.accounts.url", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        AppHost.forgetWorkManager();
        WorkManager.initialize(context, new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor()).build());
        // one DatabaseHelper per process: drop the previous test's, whose files are gone
        Field helper = DatabaseHelper.class.getDeclaredField("databaseHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    public void close() {
        server.stop();
        System.clearProperty("spotify.api.url");
        System.clearProperty("spotify.accounts.url");
    }

    /**
     * Plays the browser: takes the AuthSpotifyActivity that {@code from} started, lets it open the
     * sign-in page, asks the stand-in's authorize page and hands its redirect back to the activity.
     */
    public void signIn(Activity from) throws Exception {
        Intent auth = shadowOf(from).getNextStartedActivity();
        ActivityController<AuthSpotifyActivity> controller = Robolectric.buildActivity(AuthSpotifyActivity.class, auth).setup();
        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        String page = browser.getData().toString().replace("https://accounts.spotify.com", server.baseUrl());
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        String redirect = connection.getHeaderField("Location");
        connection.disconnect();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
    }

    /** Runs the main looper (Volley and the services deliver there) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
