package com.ixnebex.game.cocochase;

import ui.WatchHelper;

import userstats.FirebaseStats;

import util.AppLogger;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * Runs once per process, before any activity is created.
 */
public class CocoChaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppLogger.logWithTag("CocoChaseApp", "onCreate() - Coco Chase started...");

        // Enable debug mode of the watch helper
        WatchHelper.INSTANCE.setDebug(true);

        // Initialize notification channel
        ensureNotificationChannel();

        // Start stats sync
        FirebaseStats.Companion.getInstance(this).syncAll();
    }

    /** Handles notification channel creation */
    private void ensureNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26); older versions skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel =
                    new NotificationChannel("cc_cid", "cc_cname", importance);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /** Hands the given object and its label to the watch helper */
    public static void trackEvent(Object context, String eventName) {
        // Static entry so activities can report without a reference to the application.
        WatchHelper.INSTANCE.watch(context, eventName);
    }
}
