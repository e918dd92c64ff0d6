/*
 * Runs one long countdown per service instance and broadcasts the seconds left every second on the
 * action cococash.countdown_br, under the extra countdown. Each tick saves the remaining
 * milliseconds to cocoPrefs under time_left, so a newly created instance resumes from the last
 * saved value instead of starting over. When the countdown ends, tokens_cc_wallet is set to 0 and
 * time_left is removed.
 */
package com.ixnebex.game.cocochase.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class CountDownService extends Service {
    /**
     * Built in onCreate, so repeated start requests share one countdown; onDestroy cancels it.
     */
    CountDownTimer timer = null;

    Intent countdownIntent = new Intent("cococash.countdown_br");

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("cocoPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // With no saved value the countdown lasts 2,073,600,000 ms, which is 24 days.
        long starttime = prefs.getLong("time_left", 2073600000L);

        timer = new CountDownTimer(starttime, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
                long secondsUntilFinished = (millisUntilFinished / 1000);
                Log.i("BroadcastService", "Countdown seconds remaining: " + secondsUntilFinished);
                countdownIntent.putExtra("countdown", "" + secondsUntilFinished);
                editor.putLong("time_left", millisUntilFinished);
                editor.commit();
                sendBroadcast(countdownIntent);

            }

            public void onFinish() {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("tokens_cc_wallet", 0);
                // The next countdown starts afresh instead of from this one's last second
                editor.remove("time_left");
                editor.apply();
                timer.cancel();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        Log.i("BroadcastService", "Timer cancelled");
        super.onDestroy();
    }
}
