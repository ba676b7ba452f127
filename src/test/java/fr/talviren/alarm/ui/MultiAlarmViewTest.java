/*
 * Builds MultiAlarmView inside a bare Activity whose theme is set before the view is constructed.
 * It then waits until the list and the storage both show one default alarm, which is disabled.
 * Clicking the create button must bring both to two.
 */
package fr.talviren.alarm.ui;

import static fr.talviren.alarm.AlarmTestSupport.storedAlarms;
import static fr.talviren.alarm.AlarmTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The list of alarms: a default alarm at first, one more from the button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiAlarmViewTest {

    @Test
    public void startsWithADefaultAlarmAndTheButtonAddsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(fr.talviren.alarm.R.style.AlarmActivityTheme);
        MultiAlarmView view = new MultiAlarmView(activity);
        activity.setContentView(view);
        RecyclerView list = view.findViewById(R.id.alarms_recyclerview);

        // Both counts are checked because the adapter and the storage change asynchronously; each
        // poll reads storage on the background thread.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && storedAlarms().size() == 1);
        assertFalse(storedAlarms().get(0).getEnable());

        view.findViewById(R.id.alarms_create_alarm_button).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && storedAlarms().size() == 2);
    }
}
