/*
 * When the service is created, it posts one "It's time to play Coco Guess!" notification, but only
 * if the alarmPresent flag in cocoPrefs is set. The flag is cleared before posting, so each time
 * the flag is set yields at most one notification. Tapping the notification opens
 * SplashScreenAnimated on a back stack built from its declared parent activities.
 */
package com.ixnebex.game.cocochase.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.ixnebex.game.cocochase.R;
import com.ixnebex.game.cocochase.SplashScreenAnimated;

public class NotifyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {

        SharedPreferences sharedPreferences = getSharedPreferences("cocoPrefs", MODE_PRIVATE);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent resultIntent = new Intent(getApplicationContext(), SplashScreenAnimated.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The task stack lets Back from the splash screen lead to any parent activity declared for
        // it, not straight out of the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addParentStack(SplashScreenAnimated.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(100, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "cc_cid")
                .setContentTitle("Knock Knock")
                .setContentText("It's time to play Coco Guess!")
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setSmallIcon(R.drawable.coins)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The check runs only in onCreate, so a start request to a service that is already running
        // posts nothing.
        if(sharedPreferences.getBoolean("alarmPresent",false)){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("alarmPresent",false);
            editor.commit();

            // Id 100 means a later notice replaces this one instead of adding another.
            notificationManager.notify(100, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
