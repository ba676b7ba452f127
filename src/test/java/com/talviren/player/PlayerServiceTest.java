package com.talviren.player;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {InProcessMediaSessions.Session.class, InProcessMediaSessions.Controller.class, InProcessMediaSessions.Controls.class})
public class PlayerServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private WavServer server;
    private ServiceController<TestPlayerService> service;
    private MediaControllerCompat controller;

    @Before
    public void setUp() throws Exception {
        server = new WavServer(30);
        TestPlayerService.streamUrl = server.url("live.wav");
        service = Robolectric.buildService(TestPlayerService.class).create();
        controller = new MediaControllerCompat(context, service.get().getSessionToken());
        // the catalog is read on a thread of its own: wait for the queue it gives
        long until = System.currentTimeMillis() + 20_000;
        while ((controller.getQueue() == null || controller.getQueue().isEmpty()) && System.currentTimeMillis() < until) {
            idle();
        }
    }

    @After
    public void tearDown() {
        service.destroy();
        server.stop();
    }

    @Test
    public void playLiveThenStop() {
        controller.getTransportControls().playFromMediaId(TestPlayerService.LIVE_ID, null);
        waitForState(PlaybackStateCompat.STATE_PLAYING);
        assertEquals("Live 7", controller.getMetadata().getDescription().getTitle());

        controller.getTransportControls().stop();
        waitForState(PlaybackStateCompat.STATE_STOPPED);
    }

    private void waitForState(int state) {
        long until = System.currentTimeMillis() + 20_000;
        while (stateOf(controller) != state && System.currentTimeMillis() < until) {
            idle();
        }
        assertEquals(state, stateOf(controller));
    }

    private static int stateOf(MediaControllerCompat controller) {
        PlaybackStateCompat state = controller.getPlaybackState();
        return state == null ? -1 : state.getState();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
    }
}
