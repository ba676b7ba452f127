/*
 * Runs TestPlayerService with a live catalog fed by a local FipApiServer and drives it through a
 * MediaControllerCompat connected via the in-process session shadows. setUp points the service at
 * the server's stream before creating it, then waits until the catalog holds "live-7". Each test
 * starts the live item and checks what stops it: a stop command, a media-button pause, losing
 * audio focus or becoming noisy. One test instead browses the tree through a bound
 * MediaBrowserCompat. waitForState and idle poll by advancing the main looper's clock while real
 * time passes.
 */
package com.talviren.player;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import androidx.media.MediaBrowserServiceCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talviren.fipandroid.home.RealTimeAudioTrack;

import standin.FipApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {InProcessMediaSessions.Session.class, InProcessMediaSessions.Controller.class, InProcessMediaSessions.Controls.class,
        RealTimeAudioTrack.class})
public class PlayerServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private FipApiServer server;
    private ServiceController<TestPlayerService> service;
    private MediaControllerCompat controller;

    @Before
    public void setUp() throws Exception {
        server = FipApiServer.start();
        // Set before create so the service uses the server's stream from its first use.
        TestPlayerService.streamUrl = server.streamUrl("jazz-sd");
        service = Robolectric.buildService(TestPlayerService.class).create();
        controller = new MediaControllerCompat(context, service.get().getSessionToken());
        // the catalog is read on a thread of its own
        long until = System.currentTimeMillis() + 20_000;
        // Polls for up to 20 seconds with no assertion at the end, so a catalog that never loads
        // shows up as failures in the tests. The extra idle afterwards runs work posted on the
        // final round.
        while (TestPlayerService.liveProvider.getPlayableItem("live-7") == null && System.currentTimeMillis() < until) {
            idle();
        }
        idle();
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
        // The live item's title, as the controller reads it from the metadata the session last
        // published.
        assertEquals("Live 7", controller.getMetadata().getDescription().getTitle());

        controller.getTransportControls().stop();
        waitForState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Test
    public void notificationHasControlsAndMediaButtonPauseStopsTheLive() throws Exception {
        controller.getTransportControls().playFromMediaId(TestPlayerService.LIVE_ID, null);
        waitForState(PlaybackStateCompat.STATE_PLAYING);
        // the live is endless: it plays on until the button (the clock no faster than the stream)
        for (long until = System.currentTimeMillis() + 2_000; System.currentTimeMillis() < until; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertEquals(PlaybackStateCompat.STATE_PLAYING, stateOf(controller));
        }

        // The notification the service last passed to startForeground.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Live 7", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // a live stream offers Stop, not Pause
        assertEquals("Arrêter", notification.actions[notification.actions.length - 1].title.toString());

        // Delivers the pause key through onStartCommand (flags 0, start id 1), the way a
        // media-button intent reaches the service. On the live stream it must lead to stopped, not
        // paused.
        service.withIntent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))).startCommand(0, 1);
        waitForState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Test
    public void audioFocusLossStops() {
        controller.getTransportControls().playFromMediaId(TestPlayerService.LIVE_ID, null);
        waitForState(PlaybackStateCompat.STATE_PLAYING);

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Calls the listener of the service's last audio focus request directly with a permanent
        // loss.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        waitForState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Test
    public void becomingNoisyStops() {
        controller.getTransportControls().playFromMediaId(TestPlayerService.LIVE_ID, null);
        waitForState(PlaybackStateCompat.STATE_PLAYING);

        // Robolectric delivers the broadcast to registered receivers on the main looper, which
        // waitForState idles.
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitForState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Test
    public void browserClientGetsRootAndChildren() {
        ComponentName component = new ComponentName(context, TestPlayerService.class);
        // Makes bindService for this component return the service's own browser binder, so the
        // browser connects in the same process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                component, service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        List<MediaBrowserCompat.MediaItem> children = new ArrayList<>();
        // One-element array so the connection callback can reach the browser being assigned from
        // it.
        MediaBrowserCompat[] browser = new MediaBrowserCompat[1];
        browser[0] = new MediaBrowserCompat(context, component, new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                browser[0].subscribe(browser[0].getRoot() + "LIVE/", new MediaBrowserCompat.SubscriptionCallback() {
                    @Override
                    public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> items) {
                        children.addAll(items);
                    }
                });
            }
        }, null);
        browser[0].connect();
        long until = System.currentTimeMillis() + 20_000;
        while (children.isEmpty() && System.currentTimeMillis() < until) {
            idle();
        }
        assertEquals("rfplayer://player.tree.rf/", browser[0].getRoot());
        assertEquals(1, children.size());
        assertEquals(TestPlayerService.LIVE_ID, children.get(0).getMediaId());
        assertTrue(children.get(0).isPlayable());
    }

    private void waitForState(int state) {
        long until = System.currentTimeMillis() + 20_000;
        // stateOf gives -1 while there is no playback state, which equals none of the states
        // passed here, so the loop keeps waiting.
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
        // idleFor moves the main looper's clock forward 50 ms, running tasks that fall due. The
        // sleep gives worker threads real time to progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
    }
}
