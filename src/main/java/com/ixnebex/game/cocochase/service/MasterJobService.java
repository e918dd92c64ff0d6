/*
 * On each run, this job sets availableCoins in cocoPrefs to 3, posts a notification saying so, and
 * schedules itself again at least 24 hours later, so the refill repeats about once a day. The job
 * is persisted, so the schedule survives a reboot, and it needs a network connection of any type
 * to run.
 */
package com.ixnebex.game.cocochase.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.ixnebex.game.cocochase.HomeScreen;
import com.ixnebex.game.cocochase.R;

import util.AppLogger;

public class MasterJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        SharedPreferences sharedPreferences = getSharedPreferences("cocoPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The count is overwritten, not added to, so it ends at 3 whatever it was before.
        editor.putInt("availableCoins", 3);
        editor.commit();
        AppLogger.log("Jordan : MasterJobService : Coin Resetted To 3");

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, HomeScreen.class), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder noti = new NotificationCompat.Builder(this, "cc_cid")
                .setContentTitle("Hi there!")
                .setContentText("Your coins are now back to 3")
                .setSmallIcon(R.drawable.ic_fornotific)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri);

        // Id 98 keeps this notice apart from ids 0 and 100 used elsewhere, and a later reset
        // replaces it.
        notificationManager.notify(98, noti.build());

        ComponentName componentName = new ComponentName(getPackageName(), MasterJobService.class.getName());
        // Job id 2 is fixed, so scheduling again replaces any pending job with that id instead of
        // adding a second one.
        JobInfo.Builder builder = new JobInfo.Builder(2, componentName);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .setMinimumLatency(1000 * 60 * 60 * 24);
        JobInfo jobInfo = builder.build();
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(jobInfo);

        // The work above is done, so the job releases its wakelock now
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }
}
