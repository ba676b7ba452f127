package com.talviren.fipandroid.domain.streamservice;

import static fr.talviren.external_media_sync.SpotifyTestSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talviren.fipandroid.data.tracks.Track;
import com.talviren.fipandroid.domain.preference.SharedPreferencesManager;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.SpotifyTestSession;
import fr.talviren.external_media_sync.application.ConnectionListener;
import fr.talviren.external_media_sync.service.SynchroListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's side of the export: ExportDomain with the library, against the Spotify stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExportDomainTest {
    private SpotifyTestSession session;
    private ExportDomain exportDomain;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        session = new SpotifyTestSession("listener");
        Context context = RuntimeEnvironment.getApplication();
        exportDomain = new ExportDomain(context, new SharedPreferencesManager(context));
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void connectingThenExportingPutsTheFavouritesInThePlaylist() throws Exception {
        connect();
        exportDomain.syncFavouriteListWithMusicService(Arrays.asList(
                track("1", "Moanin'", "Art Blakey", "Moanin'"),
                track("2", "Yeke Yeke", "Mory Kante", "Akwaba Beach")), false, recorder());
        waitUntil(() -> events.size() == 2);

        assertEquals("onSynchroDone SPOTIFY", events.get(1));
        assertEquals(Arrays.asList("4iV5W9uYEdYUVa79Axb7Rh", "2d9ZVp8fYQkq1JX3nP0Vqo"),
                session.server.playlist("listener", "Mes favoris Orvane").trackIds);
        assertEquals(ApplicationType.SPOTIFY, exportDomain.isUserConnected());
    }

    @Test
    public void aFavouriteAddedWhileConnectedIsExported() throws Exception {
        connect();
        exportDomain.syncFavouriteWithMusicService(track("3", "Cantaloupe Island", "Herbie Hancock", "Empyrean Isles"), false, recorder());
        waitUntil(() -> events.size() == 2);

        assertEquals(Arrays.asList("7Jh1bpe76CNTCgdgAdBw4Z"), session.server.playlist("listener", "Mes favoris Orvane").trackIds);
    }

    @Test
    public void disconnectingForgetsTheAccount() throws Exception {
        connect();
        exportDomain.disconnectMusicService(connectionRecorder());
        exportDomain.setUserConnectionStatus(false, ApplicationType.SPOTIFY);

        assertEquals("logoutDone SPOTIFY", events.get(1));
        assertFalse(exportDomain.isUserConnectedMusicService(ApplicationType.SPOTIFY));
        assertNull(exportDomain.isUserConnected());
    }

    /** What ExportViewModel does: connect, then store the connected flag. */
    private void connect() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        exportDomain.connectToSpotify(activity, connectionRecorder());
        session.signIn(activity);
        waitUntil(() -> !events.isEmpty());
        assertEquals("loginDone SPOTIFY", events.get(0));
        exportDomain.setUserConnectionStatus(true, ApplicationType.SPOTIFY);
    }

    private static Track track(String uuid, String title, String author, String album) {
        return new Track(uuid, title, author, null, null, null, album, null, null, null, null, null,
                true, null, null, null, null, null, null);
    }

    private SynchroListener recorder() {
        return new SynchroListener() {
            public void onSynchroDone(ApplicationType type) { events.add("onSynchroDone " + type); }
            public void onSynchroFailed(ApplicationType type, int errorCode) { events.add("onSynchroFailed " + type); }
            public void onTokenRevoked(ApplicationType type) { events.add("onTokenRevoked " + type); }
        };
    }

    private ConnectionListener connectionRecorder() {
        return new ConnectionListener() {
            public void loginDone(ApplicationType type) { events.add("loginDone " + type); }
            public void loginFailed(ApplicationType type) { events.add("loginFailed " + type); }
            public void loginCancelled(ApplicationType type) { events.add("loginCancelled " + type); }
            public void loginTimeout(ApplicationType type) { events.add("loginTimeout " + type); }
            public void logoutDone(ApplicationType type) { events.add("logoutDone " + type); }
        };
    }
}
