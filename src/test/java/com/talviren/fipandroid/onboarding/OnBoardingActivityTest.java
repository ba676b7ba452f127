package com.talviren.fipandroid.onboarding;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.adjust.sdk.Adjust;
import com.atinternet.tracker.Tracker;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talviren.fipandroid.home.HomeActivity;
import com.talviren.fipandroid.migrationrf.MigrationRFActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The launcher as the app starts it: consent notice on a first start, then the screen the remote
 * config chooses. One test: the app's Koin lives as long as the process (one per test class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class OnBoardingActivityTest {

    /** Runs the main looper until the activity starts another one (SDK callbacks come from their threads). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static void complete(Task<Void> task) throws InterruptedException {
        while (!task.isComplete()) Thread.sleep(50);
    }

    @Test
    public void firstStartShowsTheNoticeAgreeingGoesHomeTheNextStartGoesWhereTheRemoteConfigSays() throws Exception {
        ActivityController<OnBoardingActivity> first = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(first.get());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        // the launcher's screen tag reached AT Internet; the consent given turned the SDKs on
        assertTrue(KoinJavaComponent.get(Tracker.class).getHits().stream().anyMatch(h -> h.contains("&type=screen&p=RGPD::accueil")));
        assertTrue(Adjust.isEnabled());
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
        first.pause().stop().destroy();

        // the next start of the process: Koin and the SDKs start again, the answer is stored;
        // the remote config now makes the migration screen available
        GlobalContextExtKt.stopKoin();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        complete(remoteConfig.setDefaultsAsync(Map.of("before_next_start", true)));
        RuntimeEnvironment.getApplication().onCreate();
        // the app's defaults replace these once they are in, then the test's replace the app's
        while (remoteConfig.getAll().containsKey("before_next_start")) Thread.sleep(50);
        complete(remoteConfig.setDefaultsAsync(Map.of("screen_available", true)));
        ActivityController<OnBoardingActivity> second = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        next = nextStarted(second.get());
        assertEquals(MigrationRFActivity.class.getName(), next.getComponent().getClassName());
        assertSame(notice, ShadowAlertDialog.getLatestDialog());
    }
}
