/*
 * Checks that a PlayerView, told by XML attributes to use the AutoBinder, connects to
 * TestPlayerService by itself and mirrors that service's media session. setUp starts a local API
 * server and points the live item at its jazz-sd stream. It then creates the service under
 * Robolectric, registers the service's binder so that bindService for that component reaches it,
 * and builds the view inside an activity. The test drives the session through its own
 * MediaControllerCompat and checks the view with waitFor. waitFor advances the main looper while
 * real time passes for work on other threads. The InProcessMediaSessions shadows let the
 * controller and the session talk within the process.
 */
package com.talviren.player.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talviren.player.InProcessMediaSessions;
import com.talviren.player.TestPlayerService;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import standin.FipApiServer;

/** PlayerView bound by its AutoBinder (pv_binder) to a PlayerService (pv_autoBinderService). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {InProcessMediaSessions.Session.class, InProcessMediaSessions.Controller.class, InProcessMediaSessions.Controls.class})
public class AutoBinderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FipApiServer server;
    // Controller of the created service; tearDown destroys it.
    private ServiceController<TestPlayerService> service;
    // Talks to the service's session directly, apart from the view's own connection.
    private MediaControllerCompat controller;
    private PlayerView playerView;

    @Before
    public void setUp() throws Exception {
        server = FipApiServer.start();
        // Set before the service exists so the live item its provider loads points at the local
        // server.
        TestPlayerService.streamUrl = server.streamUrl("jazz-sd");
        service = Robolectric.buildService(TestPlayerService.class).create();
        // Robolectric does not start services for bindService; this maps the component to the
        // service's media browser binder, so the AutoBinder's connection to TestPlayerService
        // lands on this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TestPlayerService.class),
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        controller = new MediaControllerCompat(app, service.get().getSessionToken());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is applied before PlayerView is constructed, so the view inflates under an
        // AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // pv_binder names the binder class to instantiate and pv_autoBinderService the service it
        // connects to, both by fully qualified class name.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pv_binder, "com.talviren.player.view.autobinder.AutoBinder")
                .addAttribute(R.attr.pv_autoBinderService, TestPlayerService.class.getName())
                .build();
        // The CoordinatorLayout parent gives the view's BottomSheetBehavior, whose state getState
        // reports, a layout it can attach to.
        CoordinatorLayout root = new CoordinatorLayout(activity);
        playerView = new PlayerView(activity, attrs);
        root.addView(playerView, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        // The service goes first, then the server that serves its stream.
        service.destroy();
        server.stop();
    }

    @Test
    public void showsTheSessionsStationAndItsButtonStopsIt() {
        // The item is started through the session only; the view learns of it solely through the
        // AutoBinder's connection.
        controller.getTransportControls().playFromMediaId(TestPlayerService.LIVE_ID, null);
        waitFor(() -> "Live 7".equals(text(R.id.view_collapsed_player_title_one_textview)));
        waitFor(() -> playerView.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals("Live 7", text(R.id.view_expanded_player_title_one_textview));
        // For a live item, the expanded toolbar reads "Direct".
        assertEquals("Direct", text(R.id.view_expanded_player_toolbar_title_textview));
        // the session's queue reaches the queue view
        RecyclerView queue = playerView.findViewById(R.id.view_queue_player_content_queue_recyclerview);
        // A RecyclerView creates no rows until it is measured and laid out; 480 by 800 px leaves
        // room for the single row.
        queue.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        queue.layout(0, 0, 480, 800);
        assertEquals("Live 7", ((TextView) queue.getChildAt(0).findViewById(R.id.queue_item_title_textview)).getText().toString());

        // while a live stream plays or buffers, the main button offers stop, and sends it to the session
        View mainButton = playerView.findViewById(R.id.view_collapsed_player_main_action_button);
        String stop = playerView.getResources().getString(R.string.pv_accessibility_player_stop_action);
        // This waits rather than asserts, because the button switches to stop only after the
        // session reports a playing or buffering state.
        waitFor(() -> stop.contentEquals(mainButton.getContentDescription()));
        mainButton.performClick();
        waitFor(() -> stateOf(controller) == PlaybackStateCompat.STATE_STOPPED);
        // Once the stopped state reaches the view, the button no longer offers stop.
        waitFor(() -> !stop.contentEquals(mainButton.getContentDescription()));
    }

    private String text(int id) {
        return ((TextView) playerView.findViewById(id)).getText().toString();
    }

    // Returns -1 while the session has published no state, and -1 matches no PlaybackStateCompat
    // state.
    private static int stateOf(MediaControllerCompat controller) {
        PlaybackStateCompat state = controller.getPlaybackState();
        return state == null ? -1 : state.getState();
    }

    // Polls for up to 20 s of wall time. Each round runs 50 ms of main-looper time so posted and
    // delayed messages execute, then sleeps 20 ms so the server and player threads can progress.
    // Interrupts are ignored. The condition is checked once more after the loop, so one that turns
    // true at the deadline still passes.
    private static void waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
