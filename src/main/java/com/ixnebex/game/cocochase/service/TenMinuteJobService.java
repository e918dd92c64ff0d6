/*
 * Each run of this job adds one coin to availableCoins in cocoPrefs while the count is from 0 to
 * 2. It then records this run's time and the next expected run, starts an FCM token fetch, and
 * schedules itself again after about nine minutes. The token fetch finishes after onStartJob has
 * returned. On success it registers with PushRegistrar and passes the token to FirebaseStats.
 */
package com.ixnebex.game.cocochase.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import util.AppLogger;
import util.PushRegistrar;

import userstats.FirebaseStats;

public class TenMinuteJobService extends JobService {

    private void fetchFcmToken(final Context c)
    {
        // The listener runs when the fetch completes, which is after the job has already returned
        // false.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> saveTokenFromTask(c, task));
    }

    private void saveTokenFromTask(Context c, Task<InstanceIdResult> task)
    {
        // When isSuccessful() is false, logs and returns without registering or updating the
        // token.
        if(!task.isSuccessful()) { AppLogger.log("Jordan : Could not retrieve FCM Token"); return; }
        String token = task.getResult().getToken();
        AppLogger.log("Jordan : FirebaseToken (TMJS) : " + token);

        // Registration happens before the token is stored, and only when the fetch succeeded.
        PushRegistrar.register(getApplicationContext());

        if(token.equals("") || token.isEmpty())
        {
            token = "0";
            FirebaseStats.Companion.getInstance(c).updateToken(token);
        }
        else
        {
            FirebaseStats.Companion.getInstance(c).updateToken(token);
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        SharedPreferences sharedPreferences = getSharedPreferences("cocoPrefs", MODE_PRIVATE);
        int currentCoins = sharedPreferences.getInt("availableCoins", 0);

        // The range caps the count at 3. With 2 coins it becomes 3, while a count of 3 or more, or
        // a negative count, is left as it is.
        if (currentCoins >= 0 && currentCoins <= 2) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("availableCoins", (sharedPreferences.getInt("availableCoins", 0) + 1));
            editor.apply();
        }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("last_ts",System.currentTimeMillis());
            // next_ts is now plus 600,000 − 60,000 = 540,000 ms, which matches the job delay
            // below.
            editor.putLong("next_ts",System.currentTimeMillis()+600000-60000);
            editor.apply();
            // apply updates the in-memory values at once, so this reads back the count just
            // written.
            AppLogger.log("Jordan : TenMinuteJobService : Current Coins Check- "+ sharedPreferences.getInt("availableCoins",0));

            /* Initialize FirebaseToken and refresh things */
            fetchFcmToken(getApplicationContext());

            ComponentName componentName = new ComponentName(getPackageName(), TenMinuteJobService.class.getName());
            // Job id 1 is fixed, so rescheduling replaces the pending job rather than queuing
            // another. The minimum delay is 540,000 ms (9 minutes).
            JobInfo.Builder builder = new JobInfo.Builder(1, componentName);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setMinimumLatency(1000*60*10-1000*60)
                    .setPersisted(true);
            JobInfo jobInfo = builder.build();
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(jobInfo);
            AppLogger.log("Jordan : TenMinuteJobService : Scheduled Again");




        // The work above is done, so the job releases its wakelock now
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }
}
