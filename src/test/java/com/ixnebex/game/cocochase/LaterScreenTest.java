/*
 * Opens LaterScreen with a fromClass extra and checks how it schedules a reminder through
 * AlarmManager and where it sends the user back. The set button stays disabled until a day option
 * is chosen. The scheduled alarm is read back from Robolectric's shadow AlarmManager, and its
 * trigger time is compared with one the test builds from the picker's hour and minute. fromClass
 * picks the return screen for both the later button and back.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import com.ixnebex.game.cocochase.service.NotifyService;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class LaterScreenTest {

    private static LaterScreen open(String fromClass) {
        // fromClass selects which screen later and back return to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaterScreen.class).putExtra("fromClass", fromClass);
        return Robolectric.buildActivity(LaterScreen.class, intent).setup().get();
    }

    private static ScheduledAlarm alarm() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(am).getNextScheduledAlarm();
    }

    /**
     * Builds today's date at hour:minute with seconds and millis zeroed, moved daysAhead days;
     * at(14, 30, 1) is tomorrow at 14:30:00.000. A trigger time equals this only if the screen
     * also zeroes seconds and millis.
     */
    private static long at(int hour, int minute, int daysAhead) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        time.add(Calendar.DAY_OF_YEAR, daysAhead);
        return time.getTimeInMillis();
    }

    @Test
    public void choosingTodayAndAPmTimeSchedulesTheReminder() {
        LaterScreen screen = open("nocoin");
        View set = screen.findViewById(R.id.setAlarmBt);
        // Before a day is chosen, the button is disabled and dimmed to alpha 0.2.
        assertFalse(set.isEnabled());
        assertEquals(0.2f, set.getAlpha(), 0.001f);

        TimePicker picker = screen.findViewById(R.id.simpleTimePicker);
        picker.setHour(14);
        picker.setMinute(30);
        screen.findViewById(R.id.today).performClick();
        assertTrue(set.isEnabled());
        // With the picker at 14:30 and today chosen, the result is a one-shot wake-up alarm at
        // today's 14:30 with interval 0. Its PendingIntent starts NotifyService, alarmPresent is
        // stored and the screen finishes.
        set.performClick();

        assertTrue(TestSupport.prefs().getBoolean("alarmPresent", false));
        ScheduledAlarm alarm = alarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(at(14, 30, 0), alarm.getTriggerAtMs());
        assertEquals(0, alarm.getIntervalMs());
        ShadowPendingIntent pending = shadowOf(alarm.operation);
        assertTrue(pending.isServiceIntent());
        assertEquals(NotifyService.class.getName(), pending.getSavedIntent().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tomorrowAndEverydayWithAnUntouchedPickerUseTheTimeItShows() {
        LaterScreen screen = open("nocoin");
        TimePicker picker = screen.findViewById(R.id.simpleTimePicker);
        // The picker is left untouched, so the trigger uses whatever time it shows. Tomorrow adds
        // one day and stays one-shot.
        screen.findViewById(R.id.tommorrow).performClick();
        screen.findViewById(R.id.setAlarmBt).performClick();
        ScheduledAlarm alarm = alarm();
        assertEquals(at(picker.getHour(), picker.getMinute(), 1), alarm.getTriggerAtMs());
        assertEquals(0, alarm.getIntervalMs());

        screen = open("nocoin");
        picker = screen.findViewById(R.id.simpleTimePicker);
        // Everyday keeps today's date and repeats every INTERVAL_DAY.
        screen.findViewById(R.id.everyday).performClick();
        screen.findViewById(R.id.setAlarmBt).performClick();
        alarm = alarm();
        assertEquals(at(picker.getHour(), picker.getMinute(), 0), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }

    @Test
    public void laterAndBackReturnToTheScreenNamedByFromClass() {
        LaterScreen screen = open("nocoin");
        // nocoin returns to NoCoinScreen and loosescreen to LooseScreen, through both xlater and
        // back. An unknown value starts nothing and leaves the screen open.
        screen.findViewById(R.id.xlater).performClick();
        assertEquals(".NoCoinScreen", TestSupport.nextScreen(screen));
        assertTrue(screen.isFinishing());

        screen = open("loosescreen");
        screen.findViewById(R.id.xlater).performClick();
        assertEquals(".LooseScreen", TestSupport.nextScreen(screen));

        screen = open("loosescreen");
        screen.onBackPressed();
        assertEquals(".LooseScreen", TestSupport.nextScreen(screen));

        screen = open("elsewhere");
        screen.findViewById(R.id.xlater).performClick();
        assertNull(TestSupport.nextScreen(screen));
        assertFalse(screen.isFinishing());
    }
}
