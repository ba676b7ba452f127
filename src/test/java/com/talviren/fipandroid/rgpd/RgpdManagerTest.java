/*
 * Checks that RgpdManager reads consent from the Didomi instance it is given and switches Adjust
 * and Firebase Messaging auto-init to match. setUp initializes Firebase and Didomi on the
 * Robolectric application, builds the manager, then starts a themed activity that Didomi's dialogs
 * are shown from. Each test answers a dialog, drains the main looper so the answer is handled, and
 * calls updateConsents before reading each SDK's state. The tests share the static SDK state
 * through Adjust.isEnabled and FirebaseMessaging.getInstance.
 */
package com.talviren.fipandroid.rgpd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import com.adjust.sdk.Adjust;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import io.didomi.sdk.Didomi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** RgpdManager turns each SDK on or off from the consent stored for its vendor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RgpdManagerTest {

    private Didomi didomi;
    private RgpdManager rgpdManager;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        didomi = Didomi.getInstance();
        didomi.initialize(app, "key", null, null, null, false);
        // Runs any work the initialization queued on the main looper, so it has finished before
        // the manager is built and a notice is shown.
        shadowOf(Looper.getMainLooper()).idle();
        rgpdManager = new RgpdManager(didomi, app);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup() runs onCreate, so it is in place when
        // the dialogs shown from this activity inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar);
        activity = controller.setup().get();
    }

    /**
     * Shows Didomi's notice on the test activity, takes the newest AlertDialog Robolectric
     * recorded and clicks the given button, such as DialogInterface.BUTTON_POSITIVE. The looper is
     * drained afterwards so the click's handlers have run before the caller reads consent.
     */
    private AlertDialog clickNotice(int button) {
        didomi.setupUI(activity);
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        notice.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return notice;
    }

    @Test
    public void beforeAnyAnswerEverySdkStaysOff() {
        // With no notice answered, updateConsents must leave both SDKs off.
        rgpdManager.updateConsents();

        assertFalse(Adjust.isEnabled());
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled());
    }

    @Test
    public void refusingOneVendorTurnsOnlyItsSdkOff() throws Exception {
        rgpdManager.updateConsents();
        // Accepting the notice gives consent to every vendor, which the two assertTrue lines below
        // confirm once updateConsents has run again.
        clickNotice(DialogInterface.BUTTON_POSITIVE);
        rgpdManager.updateConsents();
        assertTrue(Adjust.isEnabled());
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());

        didomi.showPreferences(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog preferences = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView vendors = preferences.getListView();
        // Only the row whose item equals the Firebase Messaging vendor id is clicked, which
        // toggles that one vendor. If no row matches, nothing is clicked and the final assertFalse
        // fails.
        for (int i = 0; i < vendors.getCount(); i++) {
            if (RgpdManager.VENDOR_ID_FIREBASE_MESSAGING.equals(vendors.getItemAtPosition(i))) {
                vendors.performItemClick(vendors.getChildAt(i), i, i);
            }
        }
        preferences.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved preferences take effect through this fresh updateConsents; Adjust must stay on
        // while Firebase Messaging goes off.
        rgpdManager.updateConsents();

        assertTrue(Adjust.isEnabled());
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled());
    }
}
