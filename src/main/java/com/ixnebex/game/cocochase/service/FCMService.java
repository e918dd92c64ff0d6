/*
 * Handles push messages and token refreshes from Firebase Cloud Messaging. An incoming message
 * with a notification part is shown as a local notification on channel cc_cid, and tapping it
 * opens SplashScreenAnimated. Each refreshed token is logged and passed to FirebaseStats, and an
 * empty token is sent as "0".
 */
package com.ixnebex.game.cocochase.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import userstats.FirebaseStats;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnebex.game.cocochase.R;
import com.ixnebex.game.cocochase.SplashScreenAnimated;

import util.AppLogger;

/**
 * Shows the notification body of each incoming push message that has one as a local notification
 * that opens SplashScreenAnimated.
 */
public class FCMService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A data-only message has no notification part, so there is nothing to show
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getBody());
        }
    }

    private void showNotification(String message) {
        Intent i = new Intent(this, SplashScreenAnimated.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be used only once, so the tap opens the splash
        // screen a single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);
        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "cc_cid")
                .setSmallIcon(R.drawable.ic_fornotific)
                .setContentTitle("Message From Coco Chase")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(notificationSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every message uses id 0, so a new message replaces the one still shown instead of
        // stacking below it.
        notificationManager.notify(0, notificationBuilder.build());

    }


    /**
     * Stores the token through FirebaseStats. An empty token is recorded as "0", so the stored
     * value is never empty.
     */
    private void saveToken(String token)
    {
        if(token.equals("") || token.isEmpty())
        {
            token = "0";
            FirebaseStats.Companion.getInstance(getApplicationContext()).updateToken(token);
        }
        else
        {
            FirebaseStats.Companion.getInstance(getApplicationContext()).updateToken(token);
        }
    }

    /**
     * Firebase calls this when the device gets a new registration token. The token is logged and
     * saved before the default handling runs.
     */
    @Override
    public void onNewToken(String refreshedToken)
    {
        AppLogger.log("Jordan : FirebaseToken (FCMS): " + refreshedToken);
        saveToken(refreshedToken);
        super.onNewToken(refreshedToken);
    }
}
