/*
 * Exercises the analytics module on its own: setUp starts a Koin context holding only that module,
 * then each test sends domain tags through the injected Analytics and reads what reached the SDKs,
 * namely the Tracker's recorded hits and Batch's tracked user events. Hits are read as query
 * strings, and regexes pull out fields such as the action (a=) and the page (p=). The last test
 * calls three builders directly to check which tags each one maps and which it answers with null.
 * Koin is stopped after every test so that the next setUp can start a fresh global context.
 */
package com.talviren.fipandroid.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import android.app.Application;
import com.atinternet.tracker.Tracker;
import com.batch.android.Batch;
import com.talviren.fipandroid.analytics.adjust.AdjustAnalyticsBuilder;
import com.talviren.fipandroid.analytics.atinternet.gesture.AtInternetGestureAnalyticsBuilder;
import com.talviren.fipandroid.analytics.firebase.FirebaseAnalyticsBuilder;
import com.talviren.fipandroid.analytics.firebase.FirebaseEventParams;
import com.talviren.fipandroid.data.station.Station;
import com.talviren.fipandroid.di.AnalyticsModuleKtKt;
import com.talviren.fipandroid.domain.analytics.Analytics;
import com.talviren.fipandroid.domain.analytics.gesture.GestureAnalyticsTag;
import com.talviren.fipandroid.domain.analytics.screen.ScreenAnalyticsTag;
import com.talviren.fipandroid.domain.analytics.tag.device.DeviceAnalyticsTag;
import com.talviren.fipandroid.domain.analytics.tag.player.PlayerAnalyticsTag;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The analytics module: each tag goes through the six builders to the strategies' SDKs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FipAnalyticsTest {

    /**
     * Resolved from the Koin graph in setUp, so it is the same Analytics that the module wires to
     * its strategies.
     */
    private Analytics analytics;
    /**
     * The Tracker held by the same graph; the AT Internet strategies write their hits to it, and
     * getHits lists them in order.
     */
    private Tracker tracker;

    @Before
    public void setUp() {
        // The graph is built by hand from the analytics module alone and then registered as the
        // global context, so that KoinJavaComponent.get below resolves from it.
        KoinApplication koin = KoinApplication.init();
        KoinExtKt.androidContext(koin, RuntimeEnvironment.getApplication());
        koin.modules(AnalyticsModuleKtKt.getAnalyticsModule());
        GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, koin);
        analytics = KoinJavaComponent.get(Analytics.class);
        tracker = KoinJavaComponent.get(Tracker.class);
    }

    @After
    public void tearDown() {
        // Without this, the next setUp's startKoin would find a context already started and throw.
        GlobalContextExtKt.stopKoin();
    }

    /**
     * Only the id, the title and the web-radio flag matter to the tags here; every other Station
     * field is null.
     */
    private static Station station(int id, String title, boolean webRadio) {
        return new Station(id, title, null, null, webRadio, null, null, null);
    }

    @Test
    public void screenTagReachesTheAtInternetScreenStrategyOnly() {
        analytics.send(new ScreenAnalyticsTag.RGPD("accueil"));

        // Exactly one hit is recorded, so only the screen strategy wrote to the Tracker. Its page
        // joins the tag's chapter and name with ::.
        assertEquals(Collections.singletonList("s=YOUR_AT_INTERNET_SITE_ID&s2=2&type=screen&p=RGPD::accueil"), tracker.getHits());
    }

    @Test
    public void playingAnotherStationFirstStopsThePreviousOne() {
        // A web radio (id 65, webRadio true) plays first, then the main station (webRadio false).
        analytics.send(new PlayerAnalyticsTag.LivePlay(station(65, "Jazz", true)));
        analytics.send(new PlayerAnalyticsTag.LivePlay(station(7, "Orvane", false)));

        List<String> actions = new ArrayList<>();
        for (String hit : tracker.getHits()) {
            // Each hit is reduced to its a= action and the first segment of its p= page; for
            // example a hit with a=stop and p=Webradio::... becomes "stop Webradio".
            actions.add(hit.replaceAll(".*&a=(\\w+).*", "$1") + " " + hit.replaceAll(".*&p=(\\w+)::.*", "$1"));
        }
        // Three hits, not two: switching station first sends a stop for the web radio that was
        // playing, then the play for the new one.
        assertEquals(List.of("play Webradio", "stop Webradio", "play Live"), actions);
    }

    @Test
    public void deviceTagOfTheRfAppReachesBatch() {
        analytics.send(new DeviceAnalyticsTag.OtherAppIsNotInstalled(DeviceAnalyticsTag.AppTag.INTER));
        analytics.send(new DeviceAnalyticsTag.OtherAppIsNotInstalled(DeviceAnalyticsTag.AppTag.TALVIREN));

        List<String> events = Batch.User.getTrackedEvents();
        // Only the last Batch event is checked, the one present after both sends; the empty
        // Tracker shows that no AT Internet strategy handles device tags.
        assertEquals("is_app_rf_installed|false", events.get(events.size() - 1));
        assertTrue(tracker.getHits().isEmpty());
    }

    @Test
    public void aGestureRepeatedRightAwayIsSentOnce() {
        analytics.send(new GestureAnalyticsTag.Notification("activer"));
        analytics.send(new GestureAnalyticsTag.Notification("activer"));
        analytics.send(new GestureAnalyticsTag.Notification("desactiver"));
        analytics.send(new GestureAnalyticsTag.Notification("activer"));

        // Four sends give three hits. The second "activer" repeats the first right away and is
        // dropped, while the last one follows a different gesture and is sent. The regex keeps the
        // name after reglages::.
        assertEquals(List.of("activer", "desactiver", "activer"),
                tracker.getHits().stream().map(h -> h.replaceAll(".*&p=reglages::(\\w+)&.*", "$1")).collect(Collectors.toList()));
    }

    @Test
    public void buildersMapOnlyTheirTags() {
        // The Firebase builder turns a device tag into a named event and carries the version in
        // its params bundle under app_version; it returns null for a screen tag.
        FirebaseEventParams firebase = new FirebaseAnalyticsBuilder().build(
                new DeviceAnalyticsTag.OtherAppIsInstalled(DeviceAnalyticsTag.AppTag.INTER, "7.1"));
        assertEquals("has_app_installed_inter", firebase.getName());
        assertEquals("7.1", firebase.getParams().getString("app_version"));
        assertNull(new FirebaseAnalyticsBuilder().build(new ScreenAnalyticsTag.Acceuil()));

        Station main = station(7, "Orvane", false);
        // The Adjust builder gives an event token for a live play but null for a live stop, and
        // the gesture builder ignores screen tags.
        assertEquals("ADJUST_EVENT_TOKEN", new AdjustAnalyticsBuilder().build(new PlayerAnalyticsTag.LivePlay(main)));
        assertNull(new AdjustAnalyticsBuilder().build(new PlayerAnalyticsTag.LiveStop(main)));
        assertNull(new AtInternetGestureAnalyticsBuilder().build(new ScreenAnalyticsTag.Acceuil()));
    }
}
