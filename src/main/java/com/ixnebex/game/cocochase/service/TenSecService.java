/*
 * Counts down a time handed in by each start request. Every second it broadcasts the whole seconds
 * left on cococash.tensec_br under the extra countdowntensec, and it ends with "0". Each start
 * with a positive time cancels the running countdown and begins a new one from that time.
 */
package com.ixnebex.game.cocochase.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class TenSecService extends Service {
    CountDownTimer timer = null;
    /**
     * Keeps the last time received, because a sticky restart delivers a null intent and the old
     * value is then reused.
     */
    long remainingTime;

    Intent tickIntent = new Intent("cococash.tensec_br");

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        if (intent != null) {
            // A missing extra gives -1, which the check below treats like any non-positive time:
            // no countdown is started and any running one continues.
            remainingTime = intent.getLongExtra("activity_rem_time", -1);
        }

        if (remainingTime > 0) {
            restartTimer(remainingTime);
        }
        return Service.START_STICKY;
    }

    private void restartTimer(long remTime) {
        if (timer != null) {
            timer.cancel();
            startTimer(remTime);
        } else startTimer(remTime);
    }

    private void startTimer(long remTime) {
        timer = new CountDownTimer(remTime,1000) {
            @Override
            public void onFinish(){
                // The last tick can come a second before the end, so the end itself sends 0.
                tickIntent.putExtra("countdowntensec", "0");
                sendBroadcast(tickIntent);
                timer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished){
                long secsUntilFinished = (millisUntilFinished/1000);
                Log.i("tenSecTag","Countdown seconds remaining(ten sec): "+secsUntilFinished);
                tickIntent.putExtra("countdowntensec",secsUntilFinished+"");
                sendBroadcast(tickIntent);
            }
        }.start();
    }
}
