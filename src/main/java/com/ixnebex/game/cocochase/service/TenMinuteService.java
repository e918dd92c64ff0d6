/*
 * Once started, a background Timer adds one coin to availableCoins in cocoPrefs every ten minutes
 * while the count is from 0 to 2, so these refills never take the count past 3. When the count is
 * 0 before a refill, the current time is stored first. On destroy the timer stops and a
 * Restart_TenMinuteService broadcast is sent.
 */
package com.ixnebex.game.cocochase.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import util.AppLogger;

import java.util.Timer;
import java.util.TimerTask;

public class TenMinuteService extends Service {

    Timer timer;
    TimerTask timerTask;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A second start replaces the running timer instead of adding another
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Adds one coin every ten minutes while below 3
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the main thread, and rereads the count on
                // each run so changes made elsewhere are seen.
                SharedPreferences sharedPreferences = getSharedPreferences("cocoPrefs", MODE_PRIVATE);
                int currentCoins = sharedPreferences.getInt("availableCoins", 0);
                if (currentCoins >= 0 && currentCoins <= 2) {
                    if (currentCoins == 0) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("'firstCoinTimeStamp'.", System.currentTimeMillis());
                        editor.commit();
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Rereads the count after any timestamp write; 0 becomes 1 and 2 becomes 3.
                    editor.putInt("availableCoins", sharedPreferences.getInt("availableCoins", 0) + 1);
                    editor.commit();
                }
                AppLogger.log("Jordan : TenMinuteService : Coins managed");
            }
        };
        // The first run comes 600,000 ms (10 min) after the start, then one every 10 min, so a
        // restart grants no extra coin.
        timer.schedule(timerTask, 600000, 600000);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        timer.cancel();

        // A receiver registered for this action can start the service again.
        Intent intent = new Intent("Restart_TenMinuteService");
        sendBroadcast(intent);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
