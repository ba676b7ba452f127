/*
 * Drives the real HomeActivity against a local FipApiServer started through AppHost and checks the
 * analytics that leave the app. The hit helper alternates between idling the main looper and
 * sleeping until the Tracker holds a matching hit, and fails after 150 rounds. The test waits for
 * home's screen hit, then finds the Jazz web radio row once it is bound, clicks its image card,
 * and waits for the audio play hit before checking the Adjust log.
 */
package com.talviren.fipandroid.analytics;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.atinternet.tracker.Tracker;
import com.talviren.fipandroid.AppHost;
import com.talviren.fipandroid.R;
import com.talviren.fipandroid.home.HomeActivity;
import com.talviren.player.InProcessMediaSessions;
import java.time.Duration;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import standin.FipApiServer;

/** Home as the app joins it: its screen tag, then live play of a web radio row, reach the strategies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-w411dp-h1800dp", shadows = {InProcessMediaSessions.Session.class, InProcessMediaSessions.Controller.class,
    InProcessMediaSessions.Controls.class})
public class HomeAnalyticsTest {

    // Started inside the test by AppHost.start and stopped after it by stopServer.
    private FipApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until a hit matches (Rx and Room answer on their threads). */
    private static String hit(Tracker tracker, Predicate<String> wanted) throws InterruptedException {
        // Each of the 150 rounds advances the looper clock by 50 ms, so timed main-thread work
        // runs, and sleeps 100 ms so background threads get at least 15 s of real time in all.
        for (int i = 0; i < 150; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            for (String hit : tracker.getHits()) if (wanted.test(hit)) return hit;
            Thread.sleep(100);
        }
        throw new AssertionError("no such hit in " + tracker.getHits());
    }

    @Test
    public void homeSendsItsScreenTagAndPlayingAWebRadioSendsTheRichMediaHitAndTheAdjustEvent() throws Exception {
        server = AppHost.start();
        Tracker tracker = KoinJavaComponent.get(Tracker.class);
        // setup() takes the activity through creation to resume, which is enough for home to send
        // its screen tag.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        hit(tracker, h -> h.contains("&type=screen&p=accueil::accueil"));

        RecyclerView list = home.findViewById(R.id.web_radios_recycler_view);
        View jazz = null;
        // Rows are bound only after the stations arrive from the server, so the loop polls up to
        // 300 rounds for the row whose radio_title reads Jazz.
        for (int i = 0; i < 300 && jazz == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            for (int row = 0; row < list.getChildCount(); row++) {
                TextView title = list.getChildAt(row).findViewById(R.id.radio_title);
                if (title != null && "Jazz".contentEquals(title.getText())) jazz = list.getChildAt(row);
            }
        }
        // There is no Adjust log before the click, so the log read afterwards comes from the play.
        assertTrue(ShadowLog.getLogsForTag("Adjust").isEmpty());
        jazz.findViewById(R.id.track_holder_image_card).performClick();

        String livePlay = hit(tracker, h -> h.contains("&type=audio&") && h.contains("&a=play"));
        // The hit is the failure message, so a mismatch shows it; the page must name the Jazz web
        // radio and the hit must carry m6=live.
        assertTrue(livePlay, livePlay.contains("&p=Webradio::fip_jazz::") && livePlay.contains("&m6=live"));
        // the Adjust event reached the SDK, which drops it: the app never starts Adjust (no Adjust.onCreate)
        assertEquals("Adjust not initialized correctly", ShadowLog.getLogsForTag("Adjust").get(0).msg);
    }
}
