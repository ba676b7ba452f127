/*
 * Writes an alarm under the old preference keys, starts a minimal Koin graph holding an
 * AlarmDomain and a LegacySharedPreferencesManager, and runs MigrateLegacyAlarmUseCase through
 * inBackground, blocking until it completes. The first test checks the stored alarm's time, days,
 * enabled flag and station value, compares its scheduled time with the next occurrence, and checks
 * that the old preferences are emptied. The second test checks that nothing is stored when there
 * is no legacy hour.
 */
package com.talviren.fipandroid.domain.alarm.usecase;

import static fr.talviren.alarm.AlarmTestSupport.context;
import static fr.talviren.alarm.AlarmTestSupport.inBackground;
import static fr.talviren.alarm.AlarmTestSupport.nextOccurrence;
import static fr.talviren.alarm.AlarmTestSupport.scheduledAt;
import static fr.talviren.alarm.AlarmTestSupport.storedAlarms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.talviren.fipandroid.data.local.prefs.LegacySharedPreferencesManager;
import com.talviren.fipandroid.domain.alarm.AlarmDomain;

import fr.talviren.alarm.model.Alarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.core.definition.Definitions;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An alarm left in the old app's preferences becomes an alarm of the library, scheduled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrateLegacyAlarmUseCaseTest {

    @After
    public void stopKoin() {
        // Each test starts its own global Koin context, so it is stopped after each one.
        GlobalContextExtKt.stopKoin();
    }

    // what the app's Koin modules provide to the use case
    private static void startKoin(Object... singles) {
        // Each object given becomes a single registered under its runtime class, with no
        // qualifier, always returning that same instance.
        Module module = new Module(false, false);
        for (Object single : singles) {
            module.getDefinitions().add(Definitions.INSTANCE.createSingle(JvmClassMappingKt.getKotlinClass(single.getClass()),
                    null, (scope, parameters) -> single, new Options(), Collections.emptyList(), module.getRootScope()));
        }
        GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, app -> {
            app.modules(module);
            // The Kotlin lambda seen from Java must return Unit.
            return Unit.INSTANCE;
        });
    }

    @Test
    public void legacyPreferencesBecomeAnEnabledAlarm() {
        // commit writes synchronously, so the values are in place before the use case reads them.
        // The days string "MONDAY-FRIDAY" is expected to become exactly Monday and Friday.
        context().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putInt("AlarmHours", 6).putInt("AlarmMinutes", 30)
                .putString("AlarmDays", "MONDAY-FRIDAY").putString("prefs_fip_alarm_radio", "7").commit();
        startKoin(new AlarmDomain(context()), new LegacySharedPreferencesManager(context()));

        // The migration is awaited with blockingGet, so the checks below see its result.
        inBackground(() -> new MigrateLegacyAlarmUseCase().exec().blockingGet());

        Alarm alarm = storedAlarms().get(0);
        assertEquals(Arrays.asList(6, 30, true, "7"),
                Arrays.asList(alarm.getHour(), alarm.getMinute(), alarm.getEnable(), alarm.getCustomValue()));
        assertEquals(Arrays.asList(Calendar.MONDAY, Calendar.FRIDAY), alarm.getDays());
        // The scheduled time must be the next 6:30 falling on a Monday or Friday, as
        // nextOccurrence computes it.
        assertEquals(nextOccurrence(6, 30, Calendar.MONDAY, Calendar.FRIDAY), (long) scheduledAt());
        // Only the four alarm keys were written, so an empty file shows that each one was removed.
        assertTrue(context().getSharedPreferences("prefs", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void noLegacyHourNoAlarm() {
        // No preferences are written, so there is no AlarmHours key to migrate.
        startKoin(new AlarmDomain(context()), new LegacySharedPreferencesManager(context()));

        inBackground(() -> new MigrateLegacyAlarmUseCase().exec().blockingGet());

        assertEquals(0, storedAlarms().size());
    }
}
