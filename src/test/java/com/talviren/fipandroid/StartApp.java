package com.talviren.fipandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.atinternet.tracker.Tracker;
import com.batch.android.Batch;
import com.talviren.fipandroid.domain.ads.AdsDomain;
import com.talviren.player.InProcessMediaSessions;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import standin.FipApiServer;

/**
 * Not a test: starts the app under Robolectric as a launcher does (the Application and the
 * MAIN/LAUNCHER activity of the manifest), runs the main looper, follows the activities each screen
 * starts and prints the texts of every screen shown, dialogs included (the consent notice on a first
 * start, which it answers "Accepter" as a user would). Ends with the analytics hits the app sent, the ad status,
 * target/screenshot.png of the last screen and target/screenshot-dialog.png of the last dialog.
 * Excluded from `mvn test`; run it with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "fr-w360dp-h640dp-xhdpi", shadows = {InProcessMediaSessions.Session.class,
    InProcessMediaSessions.Controller.class, InProcessMediaSessions.Controls.class})
public class StartApp {

  private final StringBuilder out = new StringBuilder();

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    FipApiServer.startForApp();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (intent == null) {
      throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest of " + app.getPackageName());
    }
    out.append("application: ").append(app.getClass().getName()).append('\n');
    View last = null;
    for (int screen = 0; intent != null && screen < 4; screen++) {
      Class<? extends Activity> cls =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
      out.append("activity:    ").append(cls.getName()).append('\n');
      if (screen == 0) {
        AppHost.startComponents(); // after the launcher's onCreate, which listens for the consent SDK being ready
      }
      intent = null;
      for (int tick = 0; tick < 100 && intent == null; tick++) {
        run(100);
        intent = shadowOf(activity).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (intent == null && dialog != null && dialog.isShowing()) {
          print("dialog", dialog.getWindow().getDecorView());
          png(dialog.getWindow().getDecorView(), "screenshot-dialog.png");
          if (dialog instanceof AlertDialog) {
            out.append("  (taps \"").append(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText())
                .append("\")\n");
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
          }
        }
      }
      last = activity.getWindow().getDecorView();
      print("screen", last);
    }
    Tracker tracker = KoinJavaComponent.get(Tracker.class);
    out.append("AT Internet hits:\n");
    for (String hit : tracker.getHits()) out.append("  ").append(hit).append('\n');
    out.append("Batch events: ").append(Batch.User.getTrackedEvents()).append('\n');
    out.append("Ad status: ").append(KoinJavaComponent.get(AdsDomain.class).getAdsStatus().blockingFirst()).append('\n');
    System.out.print(out);

    File dir = new File("target");
    dir.mkdirs();
    try (OutputStream os = new FileOutputStream(new File(dir, "screen.txt"))) {
      os.write(out.toString().getBytes("UTF-8"));
    }
    png(last, "screenshot.png");
  }

  private static void png(View root, String name) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File("target", name);
    try (OutputStream os = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screenshot:  " + png.getAbsolutePath());
  }

  /** Runs the main looper for about this many ms of real time (SDK callbacks come from their threads). */
  private static void run(long ms) throws InterruptedException {
    shadowOf(Looper.getMainLooper()).idle();
    Thread.sleep(ms);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void print(String what, View root) {
    out.append(what).append(" (").append(root.getWidth()).append('x').append(root.getHeight()).append(" px):\n");
    dump(root, 1);
  }

  /** Visible views that show text, indented by depth. */
  private void dump(View v, int depth) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      out.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(": ")
          .append(((TextView) v).getText()).append('\n');
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i), depth + 1);
      }
    }
  }
}
