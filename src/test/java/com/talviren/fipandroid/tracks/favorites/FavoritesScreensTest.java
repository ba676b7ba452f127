/*
 * Drives the favourites screens from Home against the SpotifyStandIn server reached through a
 * SpotifyTestSession, which is made for each test and closed after it, while FipApiServer runs
 * once for the class. saveFavourites writes songs straight into Room; click waits until a view on
 * the current screen is shown, clicks it and drains the main looper; the static waitUntil from
 * SpotifyTestSession does the polling. The screen field is Home for the favourites flows and
 * SettingsActivity for the settings flow, and view, text and list look up ids on it. playlist
 * reads the named playlist of the user "listener" from the session's server, so the export tests
 * compare its track ids with what was favourited.
 */
package com.talviren.fipandroid.tracks.favorites;

import static fr.talviren.external_media_sync.SpotifyTestSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.data.local.database.FipDatabase;
import com.talviren.fipandroid.data.tracks.Track;
import com.talviren.fipandroid.home.HomeActivity;
import com.talviren.fipandroid.settings.SettingsActivity;
import com.talviren.fipandroid.tracks.ScreensTestSupport;
import com.talviren.player.InProcessMediaSessions;

import fr.talviren.external_media_sync.SpotifyTestSession;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import spotify.SpotifyStandIn;
import standin.FipApiServer;

/** The favourites screens as the app joins them, from Home, against the Spotify stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp", shadows = {InProcessMediaSessions.Session.class,
    InProcessMediaSessions.Controller.class, InProcessMediaSessions.Controls.class})
public class FavoritesScreensTest {
    // The playlist name under which the app's export is looked up on the session's server.
    private static final String PLAYLIST = "Mes favoris Orvane";
    private static FipApiServer api;
    // Made for each test under the user "listener" and closed before the app ends in tearDown.
    private SpotifyTestSession session;
    private HomeActivity home;
    private Activity screen;

    @BeforeClass
    public static void startApi() throws Exception {
        api = FipApiServer.startForApp();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        session = new SpotifyTestSession("listener");
    }

    @After
    public void tearDown() {
        session.close();
        ScreensTestSupport.INSTANCE.closeApp();
    }

    @Test
    public void theFavouritesAreListedRemovedAndSharedAnotherWay() throws Exception {
        openFavorites();
        // With no favourite stored, the empty-state view must be shown first.
        waitUntil(() -> view(R.id.no_favorite_view).getVisibility() == View.VISIBLE);
        // the toolbar stays above the list once BaseFragment brings it to the front
        assertTrue(view(R.id.favorites_toolbar).getGlobalVisibleRect(new Rect()));

        // Fields come in groups of three, title, author and album, so this stores two songs.
        saveFavourites("Golden Letters", "Mara Velde", "Late Season", "Silver Window", "Dub Meridian", "Silver Harbour");
        waitUntil(() -> favoritesCount() == 2);
        assertEquals(View.GONE, view(R.id.no_favorite_view).getVisibility());

        // The heart on the first row removes that favourite; the shared text at the end shows
        // which song remained.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.track_item_add_favorite_button).performClick();
        waitUntil(() -> favoritesCount() == 1);

        click(R.id.export_txv);
        click(R.id.text_export_with_others_way);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries its send intent under EXTRA_INTENT, and the text must list the
        // remaining song and the closing line.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("Mes favoris Orvane :\nGolden Letters par Mara Velde\n\nEntendus sur Orvane", text);
    }

    @Test
    public void connectingExportsEveryFavouriteAndShowsTheStatus() throws Exception {
        // The favourites are stored before the screen opens, so the list loads both at once.
        saveFavourites("Golden Letters", "Mara Velde", "Late Season", "Silver Window", "Dub Meridian", "Silver Harbour");
        openFavorites();
        waitUntil(() -> favoritesCount() == 2);

        connectFromFavorites();

        // Compared as sets, so the order in which the export added the tracks does not matter.
        assertEquals(new HashSet<>(Arrays.asList("sp701", "sp702")), new HashSet<>(playlist().trackIds));
        click(R.id.text_done_export);
        click(R.id.export_txv);
        waitUntil(() -> view(R.id.text_export_auto).isShown());
        assertEquals("Vos nouveaux favoris sont exportés automatiquement vers Spotify", text(R.id.text_export_auto));
        // The date must read as dd/m/yyyy hh:mm, with one or more digits for the month; the actual
        // text is passed as the failure message.
        assertTrue(text(R.id.text_export_date), text(R.id.text_export_date).matches("Dernier export : \\d\\d/\\d+/\\d{4} \\d\\d:\\d\\d"));
    }

    @Test
    public void aFavouriteAddedWhileConnectedIsExported() throws Exception {
        saveFavourites("Take Five", "The Dave Brubeck Quartet", "Time Out");
        openFavorites();
        waitUntil(() -> favoritesCount() == 1);
        connectFromFavorites();
        // List.of checks that the playlist holds exactly this one track id.
        assertEquals(List.of("1xQ6trAsedVPCdbtDAmk0c"), playlist().trackIds);
        click(R.id.text_done_export);

        // the heart of a song of the live station's history that Spotify's catalogue has
        home.onBackPressed();
        click(R.id.radios_current_arrow_next);
        RecyclerView history = list(R.id.tracks_recycler_view);
        Map<String, String> catalogue = catalogue();
        // The lambda's result is not kept, so rowToAdd is called again once a matching row exists.
        waitUntil(() -> rowToAdd(history, catalogue) != null);
        View row = rowToAdd(history, catalogue);
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        row.findViewById(R.id.track_item_add_favorite_button).performClick();
        waitUntil(() -> playlist().trackIds.size() == 2);
        // The new favourite must be added after the exported one, at index 1, with the id the
        // catalogue gives for its title.
        assertEquals(catalogue.get(title), playlist().trackIds.get(1));
    }

    @Test
    public void fromTheSettingsTheAccountIsConnectedShownAndDisconnected() throws Exception {
        home = ScreensTestSupport.INSTANCE.openHome();
        shadowOf(home).clickMenuItem(R.id.menu_home_settings);
        // The settings activity is built from the intent Home recorded, and it becomes the screen
        // that view and click search.
        screen = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The first child fragment of settings_nav_host is taken to be the settings list.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) ((SettingsActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.settings_nav_host).getChildFragmentManager().getFragments().get(0);
        settings.findPreference(screen.getString(R.string.settings_export_key)).performClick();

        click(R.id.text_connect_account);
        click(R.id.text_connect_spotify);
        // Sign-in runs from the settings activity here, not from Home as in connectFromFavorites.
        session.signIn(screen);
        waitUntil(() -> view(R.id.exportDoneContainer).isShown());
        click(R.id.text_done_export);
        waitUntil(() -> view(R.id.txt_disconnect_user).isShown());
        assertEquals("Connecté à Spotify", text(R.id.txt_type_connected_services));

        click(R.id.txt_disconnect_user);
        click(R.id.btn_signout);
        waitUntil(() -> view(R.id.text_connect_account).isShown());
    }

    /** Export -> connect an account -> Spotify -> the browser's sign-in; waits for the export to be done. */
    private void connectFromFavorites() throws Exception {
        click(R.id.export_txv);
        click(R.id.text_connect_account);
        click(R.id.text_connect_spotify);
        session.signIn(home);
        waitUntil(() -> view(R.id.exportDoneContainer).isShown());
    }

    /** Home's favourites row, below the stations. */
    private void openFavorites() throws InterruptedException {
        home = ScreensTestSupport.INSTANCE.openHome();
        screen = home;
        click(R.id.item_favorite_root);
    }

    /** A row of the history showing a song that Spotify has, other than the favourite "Take Five", or null. */
    private static View rowToAdd(RecyclerView history, Map<String, String> catalogue) {
        for (int i = 0; i < history.getChildCount(); i++) {
            TextView title = history.getChildAt(i).findViewById(R.id.title);
            if (title != null && catalogue.containsKey(title.getText().toString()) && !"Take Five".contentEquals(title.getText())) {
                return history.getChildAt(i);
            }
        }
        return null;
    }

    /** The stand-in's catalogue: title -> Spotify id, for the titles that only one of its songs has. */
    private static Map<String, String> catalogue() throws Exception {
        Map<String, String> ids = new HashMap<>();
        Set<String> shared = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                SpotifyStandIn.class.getResourceAsStream("catalogue.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // put returns the id already stored for that title, so a title seen before is
                // marked as shared. For example, two lines "a\tX" and "b\tX" put X first, then the
                // second put returns a and adds X to shared.
                if (!line.startsWith("#") && ids.put(line.split("\t")[1], line.split("\t")[0]) != null) {
                    shared.add(line.split("\t")[1]);
                }
            }
        }
        // Shared titles are dropped whatever the number of their lines, so a title always maps to
        // a single id.
        ids.keySet().removeAll(shared);
        return ids;
    }

    private SpotifyStandIn.Playlist playlist() {
        return session.server.playlist("listener", PLAYLIST);
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) view(id);
    }

    private RecyclerView list() {
        return list(R.id.favorites_recycler_view);
    }

    private int favoritesCount() {
        return list().getAdapter().getItemCount();
    }

    private void click(int id) throws InterruptedException {
        // The view must both exist and be shown on the current screen before it is clicked, which
        // covers dialogs and screens that appear late.
        waitUntil(() -> view(id) != null && view(id).isShown());
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Title, author and album of each song, saved as favourites (Room: off the main thread). */
    private static void saveFavourites(String... fields) throws InterruptedException {
        FipDatabase database = KoinJavaComponent.get(FipDatabase.class);
        // Room refuses work on the main thread, so the saves run on a new thread.
        Thread thread = new Thread(() -> {
            for (int i = 0; i < fields.length; i += 3) {
                database.tracksDao().save(new Track("fav" + i, fields[i], fields[i + 1], 1000 + i, 1100 + i, null,
                        fields[i + 2], null, null, null, null, null, true, 7, null, null, null, null, "2026-12-17 1" + i));
            }
        });
        thread.start();
        // join makes the rows exist before the caller opens or polls the screens.
        thread.join();
    }
}
