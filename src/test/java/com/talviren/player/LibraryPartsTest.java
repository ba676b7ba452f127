/*
 * Tests library parts through the player service, driven the way a client would drive it. Each
 * test builds a provider, and startService starts the FipApiServer, hands the provider to
 * TestPlayerService through a static field, creates the service and connects a
 * MediaControllerCompat to its session token. Commands go through transport controls and reach the
 * session through the in-process session shadows. Results arrive asynchronously, so waitFor polls
 * while advancing the main looper. aod reads the server's stream URL, so items can only be built
 * after startService.
 */
package com.talviren.player;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.talviren.fipandroid.home.RealTimeAudioTrack;
import com.talviren.player.action.PlayerAction;
import com.talviren.player.provider.MediaProvider;
import com.talviren.player.provider.dynamicqueue.DynamicQueueMediaProvider;
import com.talviren.player.provider.dynamicqueue.repository.OrderedItemUuidRepository;
import com.talviren.player.provider.implementation.model.PlayableItem;
import com.talviren.player.provider.implementation.model.PlayableSource;
import com.talviren.player.provider.persistent.PersistentMediaProvider;
import com.talviren.player.provider.persistent.repository.datastore.PersistentDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import standin.FipApiServer;

/**
 * The library's parts the app does not use, each through the player service: the persistent
 * provider with its recents, the dynamic queue, on-demand positions and speed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {InProcessMediaSessions.Session.class,
        InProcessMediaSessions.Controller.class, InProcessMediaSessions.Controls.class, RealTimeAudioTrack.class})
public class LibraryPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private FipApiServer server;
    private ServiceController<TestPlayerService> service;
    private MediaControllerCompat controller;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        // The static provider is cleared so the next test's service cannot pick up this one.
        TestPlayerService.provider = null;
        server.stop();
    }

    @Test
    public void persistentProviderStoresItemsAndRecordsThePlayedOne() throws Exception {
        PersistentMediaProvider provider = new PersistentMediaProvider(context, 5);
        startService(provider);
        Bundle extras = new Bundle();
        extras.putInt("rank", 3);
        extras.putBoolean("favorite", true);
        // Copies an on-demand item and replaces its extras with rank 3 and favorite true, which
        // the stored copy must keep.
        provider.addOrUpdateItem(new PlayableItem.Builder().copy(aod("show-1", "SHOWS/")).setExtras(extras).build(), null);
        List<PlayableItem> stored = new ArrayList<>();
        // getAll answers through a callback. Each round asks again and replaces the list's
        // contents, until a non-empty answer has arrived. Unit is returned because the callback is
        // a Kotlin function type called from Java.
        waitFor(() -> {
            provider.getAll(items -> { stored.clear(); stored.addAll(items); return kotlin.Unit.INSTANCE; });
            return !stored.isEmpty();
        });
        assertEquals(3, stored.get(0).extras.getInt("rank"));
        assertTrue(stored.get(0).extras.getBoolean("favorite"));

        controller.getTransportControls().playFromMediaId("rfplayer://player.tree.rf/SHOWS/show-1", null);
        waitForState(PlaybackStateCompat.STATE_PLAYING);
        List<PlayableItem> recents = new ArrayList<>();
        // Recents are filled after playback starts, so they are polled the same way as getAll
        // above. Only show-1 was played, so it must be the first entry.
        waitFor(() -> {
            provider.getRecentItems(items -> { recents.clear(); recents.addAll(items); return kotlin.Unit.INSTANCE; });
            return !recents.isEmpty();
        });
        assertEquals("show-1", recents.get(0).uuid);
    }

    @Test
    public void dynamicQueuePlaysItsPlaylistInOrder() throws Exception {
        DynamicQueueMediaProvider provider = new DynamicQueueMediaProvider(context);
        startService(provider);
        // One-element array, so the lambda can store the browser id it receives.
        String[] playlist = new String[1];
        provider.addItemsInDynamicQueue(Arrays.asList(aod("a", null), aod("b", null)), (ok, browserId) -> {
            playlist[0] = browserId;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> playlist[0] != null);

        // Appending the uuid "b" to the playlist's browser id starts the second item, so
        // skipToPrevious has an earlier item, "a", to move to.
        controller.getTransportControls().playFromMediaId(playlist[0] + "b", null);
        waitForState(PlaybackStateCompat.STATE_PLAYING);
        assertEquals("b", controller.getMetadata().getDescription().getMediaId());
        controller.getTransportControls().skipToPrevious();
        waitFor(() -> "a".equals(controller.getMetadata().getDescription().getMediaId()));

        String[] second = new String[1];
        provider.addItemsInDynamicQueue(Arrays.asList(aod("c", null), aod("d", null)), (ok, browserId) -> {
            second[0] = browserId;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> second[0] != null);
        // Every non-digit character is stripped and the rest is parsed as one long, so this relies
        // on the browser id carrying no digits other than the playlist number.
        long firstPlaylistId = Long.parseLong(playlist[0].replaceAll("\\D", ""));
        OrderedItemUuidRepository repository = new OrderedItemUuidRepository(context, PersistentDatabase.Companion.build(context));
        // Runs off the test thread, which Robolectric treats as the main thread, where Room by
        // default refuses database access. Adding "x" at position 1 of the first playlist gives a,
        // x, b, and this also shows that adding the second playlist (c, d) left the first one's
        // order alone.
        assertEquals(Arrays.asList("a", "x", "b"), Executors.newSingleThreadExecutor().submit(() -> {
            repository.add("x", firstPlaylistId, 1);
            return repository.getOrderedUuids(firstPlaylistId);
        }).get());
    }

    @Test
    public void onDemandSeekAndSpeed() throws Exception {
        PersistentMediaProvider provider = new PersistentMediaProvider(context, 5);
        startService(provider);
        provider.addOrUpdateItem(aod("show-2", "SHOWS/"), null);
        // Polled because addOrUpdateItem completes asynchronously, and the item must be stored
        // before it can be played.
        waitFor(() -> provider.getPlayableItem("show-2") != null);
        controller.getTransportControls().playFromMediaId("rfplayer://player.tree.rf/SHOWS/show-2", null);
        waitForState(PlaybackStateCompat.STATE_PLAYING);

        controller.getTransportControls().seekTo(10_000);
        // Uses >= because playback may move the position past 10 000 ms before it is read.
        waitFor(() -> controller.getPlaybackState().getPosition() >= 10_000);

        // The speed change is sent as a custom action, which the Controls shadow delivers to the
        // session's onCustomAction.
        PlayerAction.Sender.sendCustomPlayerAction(controller.getTransportControls(),
                new PlayerAction.PlaybackUpdateSpeedAndPitch(1.5f, 1f));
        waitFor(() -> controller.getPlaybackState().getPlaybackSpeed() == 1.5f);
    }

    private PlayableItem aod(String id, String path) {
        // A null browsing path leaves the item outside any tree folder, as the dynamic queue items
        // use it. Every item plays the server's "jazz-sd" stream as on-demand audio.
        return new PlayableItem.Builder().setUuid(id).setMediaId(id).setBrowsingPath(path).setTitle("Show " + id)
                .setSource(new PlayableSource.Builder().aod(server.streamUrl("jazz-sd"), 30)).build();
    }

    private void startService(MediaProvider provider) throws Exception {
        // The server starts here, after the test has built its provider, and tearDown stops it.
        server = FipApiServer.start();
        TestPlayerService.provider = provider;
        // create() runs only onCreate, which is enough for the session token used just below.
        service = Robolectric.buildService(TestPlayerService.class).create();
        controller = new MediaControllerCompat(context, service.get().getSessionToken());
    }

    private void waitForState(int state) {
        waitFor(() -> controller.getPlaybackState() != null && controller.getPlaybackState().getState() == state);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Waits up to 20 seconds. Each round advances the main looper's clock by 50 ms and sleeps
        // 20 ms of real time so background threads can progress. The final assert checks the
        // condition once more, so a timeout fails the test.
        long until = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
