package com.ixnebex.game.cocochase.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import util.AppLogger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Started service whose Timer resets the coins; binding is not supported.
 */
public class MasterService extends Service {
    Timer timer;
    TimerTask timerTask;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A second start replaces the running timer instead of adding another
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Resets the coins to 3 once a day
        timerTask = new TimerTask() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getSharedPreferences("cocoPrefs", MODE_PRIVATE).edit();
                editor.putInt("availableCoins", 3);
                editor.commit();
                AppLogger.log("Jordan : MasterService : Coins Resetted To 3");
            }
        };
        // The first run comes 86,400,000 ms (24 h) after the start, then one every 24 h, so a
        // restart does not refill the coins.
        timer.schedule(timerTask, 86400000, 86400000);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        timer.cancel();

        // Broadcasts a restart action when destroyed, so a receiver listening for it can start the
        // service again.
        Intent intent = new Intent("Restart_MasterService");
        sendBroadcast(intent);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
