/*
 * Exercises Spotify playlist export end to end against the SpotifyStandIn server that
 * SpotifyTestSession starts fresh in setUp and stops in tearDown. setUp builds a
 * SpotifyMediaApplication; connect() signs the user in through AuthSpotifyActivity; export() runs
 * synchroTracksOntoPlaylist and turns the listener callback into a string. Assertions then read
 * the server's playlist contents and request log. Callbacks arrive on the main looper, which
 * waitUntil drives, so each test must wait for the callback before it asserts.
 */
package fr.talviren.external_media_sync;

import static fr.talviren.external_media_sync.SpotifyTestSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import fr.talviren.external_media_sync.application.ConnectionListener;
import fr.talviren.external_media_sync.application.spotify.SharedPreferenceSpotify;
import fr.talviren.external_media_sync.application.spotify.SpotifyMediaApplication;
import fr.talviren.external_media_sync.model.Track;
import fr.talviren.external_media_sync.service.MediaServiceType;
import fr.talviren.external_media_sync.service.SynchroListener;
import fr.talviren.external_media_sync.service.SynchroMediaService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import spotify.SpotifyStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpotifySynchroTest {
    /**
     * The same name is used for the export and for looking the playlist up on the server.
     */
    private static final String PLAYLIST = "Mes favoris Orvane";

    private SpotifyTestSession session;
    private Context context;
    private SpotifyMediaApplication spotify;

    @Before
    public void setUp() throws Exception {
        // The user name given here must match the one used in playlist lookups and in the request
        // path checked below.
        session = new SpotifyTestSession("listener");
        context = RuntimeEnvironment.getApplication();
        // With ApplicationType.SPOTIFY the builder's result is cast to SpotifyMediaApplication;
        // the two permissions requested cover the user and playlist management.
        spotify = (SpotifyMediaApplication) new ExternalMediaApplication.ApplicationBuilder(context, ApplicationType.SPOTIFY)
                .addApplicationId("client").addApplicationSecret("secret")
                .addRedirectURI("radiofrancefip://spotifyauth")
                .addPermissions(new ApplicationPermission[]{ApplicationPermission.USER, ApplicationPermission.MANAGE_PLAYLIST})
                .addApplicationName("Orvane").addDrawableResource(android.R.drawable.ic_media_play)
                .build();
    }

    @After
    public void tearDown() {
        // Also clears the URL system properties, so the next test's session starts from nothing.
        session.close();
    }

    @Test
    public void songsAlreadyInThePlaylistAreNotAddedAgainAndUnknownOnesAreSkipped() throws Exception {
        // Export needs a signed-in user, so every export test connects first.
        connect();
        List<Track> favourites = Arrays.asList(
                new Track("1", "Take Five", "The Dave Brubeck Quartet", "Time Out"),
                new Track("2", "So What", "Miles Davis", "Kind of Blue"),
                new Track("3", "Chanson introuvable", "Personne", "Nulle part"));

        assertEquals("done", export(favourites));
        // Only the first two tracks appear, in list order; track "3" is expected to find no match
        // and is skipped.
        assertEquals(Arrays.asList("1xQ6trAsedVPCdbtDAmk0c", "6ryzKaksPzgk2STxDIUaO3"),
                session.server.playlist("listener", PLAYLIST).trackIds);
        // A skipped song posts no notification.
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // Running the same export again leaves two entries, so songs already in the playlist are
        // not added twice.
        assertEquals("done", export(favourites));
        assertEquals(2, session.server.playlist("listener", PLAYLIST).trackIds.size());
    }

    @Test
    public void aSongWhoseSearchFailsIsLeftOutAndTheExportEnds() throws Exception {
        connect();
        List<Track> favourites = Arrays.asList(
                new Track("1", "Take Five", "The Dave Brubeck Quartet", "Time Out"),
                new Track("4", "", "", ""));

        // The track with empty fields fails its search, yet the export still reports done.
        assertEquals("done", export(favourites));
        assertEquals(Arrays.asList("1xQ6trAsedVPCdbtDAmk0c"), session.server.playlist("listener", PLAYLIST).trackIds);
    }

    @Test
    public void songsAreAddedInBatchesOfAtMost100() throws Exception {
        connect();
        List<Track> favourites = new ArrayList<>();
        // 101 tracks is one more than the batch limit of 100, so the adds should split 100 + 1
        // into two POST requests.
        for (int i = 0; i < 101; i++) {
            favourites.add(new Track("t" + i, "Pata Pata", "Miriam Makeba", "Pata Pata"));
        }

        assertEquals("done", export(favourites));

        SpotifyStandIn.Playlist playlist = session.server.playlist("listener", PLAYLIST);
        assertEquals(101, playlist.trackIds.size());
        // Counts only POSTs to this playlist's tracks path in the server's request log.
        assertEquals(2, session.server.requests.stream()
                .filter(r -> r.equals("POST /v1/users/listener/playlists/" + playlist.id + "/tracks")).count());
    }

    @Test
    public void anExpiredTokenIsRefreshedWhenTheSessionIsRestored() throws Exception {
        // The stored token was created two hours ago with a 3600-second delay, so 7200 s have
        // passed and it has expired; the refresh token is issued by the server for this user.
        SharedPreferenceSpotify.setString(context, SharedPreferenceSpotify.SPOTIFY_TOKEN, "expired");
        SharedPreferenceSpotify.setInt(context, SharedPreferenceSpotify.SPOTIFY_EXPIRATION_DELAY, 3600);
        SharedPreferenceSpotify.setLong(context, SharedPreferenceSpotify.SPOTIFY_CREATION_DATE, DateTime.now().minusHours(2).getMillis());
        SharedPreferenceSpotify.setString(context, SharedPreferenceSpotify.SPOTIFY_REFRESH_TOKEN, session.server.newRefreshToken("listener"));
        List<String> events = new ArrayList<>();

        // No connectUser here: sync must restore the stored session on its own and refresh the
        // token.
        spotify.sync(recorder(events));
        waitUntil(() -> !events.isEmpty());

        // Exactly one event must be recorded, and it must be loginDone.
        assertEquals(Arrays.asList("loginDone"), events);
        assertNotEquals("expired", SharedPreferenceSpotify.getString(context, SharedPreferenceSpotify.SPOTIFY_TOKEN));
        // The refresh must go through the token endpoint.
        assertTrue(session.server.requests.contains("POST /api/token"));
    }

    private void connect() throws Exception {
        // signIn reads the next activity started from this one, so the same activity must be
        // passed to both connectUser and signIn.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        spotify.connectUser(activity, recorder(events));
        session.signIn(activity);
        waitUntil(() -> !events.isEmpty());
        assertEquals(Arrays.asList("loginDone"), events);
    }

    private String export(List<Track> tracks) throws Exception {
        // A one-element array lets the anonymous listener write the outcome; it stays null until a
        // callback fires.
        String[] outcome = new String[1];
        SynchroListener listener = new SynchroListener() {
            @Override
            public void onSynchroDone(ApplicationType application) {
                outcome[0] = "done";
            }

            @Override
            public void onSynchroFailed(ApplicationType application, int errorCode) {
                outcome[0] = "failed " + errorCode;
            }

            @Override
            public void onTokenRevoked(ApplicationType application) {
                outcome[0] = "revoked";
            }
        };
        // The call must return true, and the outcome then arrives later through the listener.
        assertTrue(((SynchroMediaService) spotify.getService(MediaServiceType.SYNCHRO))
                .synchroTracksOntoPlaylist(PLAYLIST, tracks, false, listener));
        waitUntil(() -> outcome[0] != null);
        return outcome[0];
    }

    /**
     * Each callback appends its own name, so an extra or different event makes the equality checks
     * against [loginDone] fail.
     */
    private static ConnectionListener recorder(List<String> events) {
        return new ConnectionListener() {
            public void loginDone(ApplicationType type) { events.add("loginDone"); }
            public void loginFailed(ApplicationType type) { events.add("loginFailed"); }
            public void loginCancelled(ApplicationType type) { events.add("loginCancelled"); }
            public void loginTimeout(ApplicationType type) { events.add("loginTimeout"); }
            public void logoutDone(ApplicationType type) { events.add("logoutDone"); }
        };
    }
}
