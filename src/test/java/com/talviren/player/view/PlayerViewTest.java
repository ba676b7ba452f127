/*
 * Exercises PlayerView through its DefaultBinder with no media session. Each test builds the view
 * in an activity, pushes data, controls or a queue into the binder, and then checks the child
 * views or the listener calls. playerViewInActivity installs a dynamic-proxy OnActionListener that
 * logs each call into calls as a string. A logged call is the method name, then each String
 * argument in parentheses, then each Bundle's keys in sorted order. idle runs only the main-looper
 * messages already due. settle moves the looper clock ahead 2 s so that timed animations and sheet
 * moves finish. The image test mixes idle with real sleeps because decoding happens off the main
 * thread.
 */
package com.talviren.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talviren.player.view.binder.DefaultBinder;
import com.talviren.player.view.binder.model.ControlsDto;
import com.talviren.player.view.binder.model.OptionalAction;
import com.talviren.player.view.extension.ViewExtensionsKt;
import com.talviren.player.view.listener.OnActionListener;
import com.talviren.android.imageloader.glide.ImageLoaderGlide;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.TreeSet;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PlayerView driven by its DefaultBinder: the library's manual binding path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerViewTest {

    /**
     * Log of listener calls for one test; JUnit makes a new instance for each test method, so it
     * starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    private PlayerView playerViewInActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // The CoordinatorLayout host lets the view's bottom sheet behaviour work, so getState,
        // show and expand have effect.
        CoordinatorLayout root = new CoordinatorLayout(activity);
        PlayerView playerView = new PlayerView(activity);
        root.addView(playerView, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        ((DefaultBinder) playerView.getBinder()).setOnActionListener((OnActionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{OnActionListener.class}, (proxy, method, args) -> {
                    // A proxy saves implementing each OnActionListener method. For example, a call
                    // with the String favorite and a Bundle holding keys b and a is logged as
                    // onCustomActionClick(favorite)[a, b].
                    StringBuilder call = new StringBuilder(method.getName());
                    // args is null for methods without parameters; arguments that are neither
                    // String nor Bundle are left out of the string.
                    if (args != null) for (Object arg : args) {
                        if (arg instanceof String) call.append('(').append(arg).append(')');
                        if (arg instanceof Bundle) call.append(new TreeSet<>(((Bundle) arg).keySet()));
                    }
                    calls.add(call.toString());
                    // Every call is only logged and answers null.
                    return null;
                }));
        // Lets setup work the view posts to the main looper run before tests use it.
        idle();
        return playerView;
    }

    private static void idle() {
        // Runs tasks already due without moving the looper clock, so delayed animations are not
        // forced to finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDataAndItsMainButtonsSendTheCommands() {
        PlayerView playerView = playerViewInActivity();
        DefaultBinder binder = (DefaultBinder) playerView.getBinder();
        binder.setData(data -> {
            data.setTitle("Orvane");
            data.setSubtitle("Song one - Artist one");
            data.setExpandedToolbarTitle("Live");
            data.setExpandedContentFirstLine("Song one");
            data.setExpandedContentSecondLine("Artist one");
            return Unit.INSTANCE;
        });
        binder.setControls(controls -> {
            controls.setMainActionButton(ControlsDto.MainActionButton.Stop.INSTANCE);
            return Unit.INSTANCE;
        });
        // show() brings the sheet out of hidden; idle lets it reach the collapsed state asserted
        // below.
        playerView.show();
        idle();

        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, playerView.getState());
        assertEquals("Orvane", text(playerView, R.id.view_collapsed_player_title_one_textview));
        assertEquals("Song one - Artist one", text(playerView, R.id.view_collapsed_player_title_two_textview));
        assertEquals("Song one", text(playerView, R.id.view_expanded_player_title_one_textview));
        assertEquals("Live", text(playerView, R.id.view_expanded_player_toolbar_title_textview));

        // With Stop set, the collapsed button sends onStopClick; after the controls switch to
        // Play, the expanded button sends onPlayClick.
        playerView.findViewById(R.id.view_collapsed_player_main_action_button).performClick();
        binder.setControls(controls -> {
            controls.setMainActionButton(ControlsDto.MainActionButton.Play.INSTANCE);
            return Unit.INSTANCE;
        });
        idle();
        playerView.findViewById(R.id.view_expanded_player_main_action_button).performClick();
        List<String> clicks = new ArrayList<>();
        // Only click callbacks are compared, so any other calls the view logs in between do not
        // matter.
        for (String call : calls) if (call.endsWith("Click")) clicks.add(call);
        assertEquals(List.of("onStopClick", "onPlayClick"), clicks);
    }

    @Test
    public void showsTheCoverThroughTheImageLoader() throws Exception {
        PlayerView playerView = playerViewInActivity();
        // The art URI set below is loaded through this loader.
        playerView.setImageLoader(ImageLoaderGlide.newInstance(playerView.getContext()));
        // The test resource is copied to a real file so the cover can be given as a file URI.
        File cover = File.createTempFile("cover", ".png");
        Files.copy(getClass().getResourceAsStream("/player-view/cover.png"), cover.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ((DefaultBinder) playerView.getBinder()).setData(data -> {
            data.setTitle("Orvane");
            data.setArtUri(Uri.fromFile(cover).toString());
            return Unit.INSTANCE;
        });
        ImageView art = playerView.findViewById(R.id.view_collapsed_player_art_imageview);
        // Up to 400 rounds of idle plus a 50 ms sleep, about 20 s, because the image is decoded on
        // background threads and posted back to the main looper.
        for (int i = 0; i < 400 && shownBitmap(art) == null; i++) {
            idle();
            Thread.sleep(50);
        }
        // the 8 px cover, resized to the collapsed art size
        int artSize = playerView.getResources().getDimensionPixelSize(R.dimen.view_player_collapsed_art_size);
        assertEquals(artSize, shownBitmap(art).getWidth());
        // the expanded background gets the same cover, blurred at a fifth of the expanded art size
        ImageView background = playerView.findViewById(R.id.view_expanded_player_background_imageview);
        for (int i = 0; i < 400 && shownBitmap(background) == null; i++) {
            idle();
            Thread.sleep(50);
        }
        int expandedArtSize = playerView.getResources().getDimensionPixelSize(R.dimen.view_player_expanded_art_size);
        // For example, an expanded art size of 301 px expects round(60.2) = 60 px.
        assertEquals(Math.round(expandedArtSize * 0.2f), shownBitmap(background).getWidth());
    }

    /** The bitmap an ImageView shows, also through Glide's cross-fade TransitionDrawable. */
    private static Bitmap shownBitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable transition = (TransitionDrawable) drawable;
            // In a cross-fade the last layer is the incoming image and the first is the one fading
            // out.
            drawable = transition.getDrawable(transition.getNumberOfLayers() - 1);
        }
        // Any other drawable, or none, gives null, so the callers' loops keep waiting.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void customActionsSendTheirExtrasWithTheControlsExtras() {
        PlayerView playerView = playerViewInActivity();
        Bundle actionExtras = new Bundle();
        // Both show-on flags are set, so the action gets the collapsed custom button and a place
        // among the expanded feature buttons; the media id key checks that arbitrary extras travel
        // too.
        actionExtras.putBoolean("com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_COLLAPSED", true);
        actionExtras.putBoolean("com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_FEATURES", true);
        actionExtras.putString("playback.custom.action.extra.media.id", "__LIVE__7");
        Bundle controlsExtras = new Bundle();
        // Controls-level extras; the Bundle sent on click must also carry this key.
        controlsExtras.putString("controls", "x");
        ((DefaultBinder) playerView.getBinder()).setControls(controls -> {
            controls.add(new OptionalAction.Custom("favorite", "Favourite", R.drawable.pv_ic_action_more, actionExtras));
            controls.setExtras(controlsExtras);
            return Unit.INSTANCE;
        });
        idle();

        playerView.findViewById(R.id.view_collapsed_player_custom_action_button).performClick();
        playerView.findViewById(R.id.view_expanded_player_left_custom_action_button).performClick();
        // The action name in parentheses, then the merged Bundle's keys sorted: the three action
        // keys with controls among them, since "com." sorts before "con".
        String sent = "onCustomActionClick(favorite)[com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_COLLAPSED, "
                + "com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_FEATURES, controls, playback.custom.action.extra.media.id]";
        // Both buttons must send the same call; only the last two log entries are checked.
        assertEquals(List.of(sent, sent), calls.subList(calls.size() - 2, calls.size()));
    }

    @Test
    public void backClosesTheQueueThenCollapsesTheExpandedPlayer() {
        PlayerView playerView = playerViewInActivity();
        ((DefaultBinder) playerView.getBinder()).setControls(controls -> {
            // The Queue action gives the expanded player its queue button.
            controls.add(OptionalAction.Queue.INSTANCE);
            return Unit.INSTANCE;
        });
        playerView.show();
        settle();
        playerView.expand();
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, playerView.getState());

        // Opening the queue is reported to the listener at once, before any settling.
        playerView.findViewById(R.id.view_expanded_player_queue_button).performClick();
        assertEquals(List.of("onQueueViewVisibilityChanged"), calls.subList(calls.size() - 1, calls.size()));
        settle();
        RecyclerView list = playerView.findViewById(R.id.view_queue_player_content_queue_recyclerview);
        // A nested pre-scroll of dy -300 on the queue list, toward its top; afterwards the sheet
        // must still be expanded rather than dragged down.
        list.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        list.dispatchNestedPreScroll(0, -300, new int[2], null);
        list.stopNestedScroll();
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, playerView.getState());
        // The first back closes the queue and is consumed while the sheet stays expanded, the
        // second collapses the sheet, and the third has nothing left to undo and returns false.
        assertTrue(playerView.onBackPressed());
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, playerView.getState());
        assertTrue(playerView.onBackPressed());
        settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, playerView.getState());
        assertEquals(false, playerView.onBackPressed());
    }

    @Test
    public void aFadeToVisibleAskedDuringAFadeToInvisibleEndsVisible() {
        View background = playerViewInActivity().findViewById(R.id.view_player_full_background_view);
        background.setVisibility(View.VISIBLE);
        // The 300 ms fade to visible starts while the 100 ms fade to invisible is running; the
        // view must end visible even though the shorter fade would end first.
        ViewExtensionsKt.animFadeToInvisible(background, 100L);
        ViewExtensionsKt.animFadeToVisible(background, 300L);
        settle();
        assertEquals(View.VISIBLE, background.getVisibility());
    }

    private static void settle() {
        // Moves the main-looper clock 2 s ahead so timed animations and sheet moves run to their
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void queueViewListsItemsAndATapPlaysOne() {
        PlayerView playerView = playerViewInActivity();
        DefaultBinder binder = (DefaultBinder) playerView.getBinder();
        binder.setQueue(queue -> {
            queue.setTitle("Up next");
            // One section header followed by two items.
            queue.addSection("Today", "2 tracks");
            queue.addItem(1L, "media-1", "Song one", "Artist one", null, true, true, true, true, null, null);
            queue.addItem(2L, "media-2", "Song two", "Artist two", null, true, true, true, true, null, null);
            return Unit.INSTANCE;
        });
        idle();

        assertEquals("Up next", text(playerView, R.id.view_queue_player_toolbar_title_textview));
        RecyclerView list = playerView.findViewById(R.id.view_queue_player_content_queue_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Three children: the section header row, then the two items, so index 2 is the second
        // item.
        assertEquals(3, list.getChildCount());
        View secondRow = list.getChildAt(2);
        assertEquals("Song two", text(secondRow, R.id.queue_item_title_textview));
        secondRow.performClick();
        // The message prints the whole log if the tap produced no matching call.
        assertTrue(calls.toString(), calls.contains("onQueueItemClick(media-2)"));
    }
}
