package util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixnebex.game.cocochase.service.NotifyService;

import java.util.Calendar;

/**
 * Sets the play reminder: an alarm that starts NotifyService, which posts its notification only
 * while "alarmPresent" is set.
 */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    /**
     * @param hour     12-hour value with meridiem "AM" or "PM"; a null meridiem counts as AM
     * @param day      "today", "tomm" (tomorrow) or "eve" (every day from today)
     */
    public static void schedule(Context context, Class<?> from, int hour, int minute, String day, String meridiem) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, "PM".equals(meridiem) ? hour + 12 : hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if ("tomm".equals(day)) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }

        context.getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE).edit().putBoolean("alarmPresent", true).commit();

        PendingIntent notify = PendingIntent.getService(context, 100, new Intent(context, NotifyService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if ("eve".equals(day)) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, notify);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), notify);
        }
        AppLogger.logWithTag(from.getSimpleName(), "Reminder set for " + day + " at " + time.getTime());
    }
}
