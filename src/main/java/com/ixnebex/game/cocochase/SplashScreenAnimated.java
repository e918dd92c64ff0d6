/*
 * A portrait splash screen that registers for push messages, starts CountDownService and then
 * waits before it routes to the next screen. A Timer thread fires once after the delay and sends
 * message 2 to a Handler on the main thread. The handler calls openNextScreen, which picks the
 * screen from the "startEntered" preference and finishes the splash. The handler has to exist
 * before the timer starts, and onDestroy cancels any timer that is still pending.
 */
package com.ixnebex.game.cocochase;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnebex.game.cocochase.service.CountDownService;

import util.AppLogger;
import util.PushRegistrar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen. It waits GameConstants.displayDelayMs, then routes to HomeScreen or
 * RegisterScreen.
 */
public class SplashScreenAnimated extends AppCompatActivity {

    Timer timer;
    WebView webView;

    /**
     * Created in createHandler before startTimer runs, so the timer thread never sends to a null
     * handler.
     */
    Handler handler;
    private void initSdk() {

        PushRegistrar.register(getApplicationContext());
    }

    private void bindViews() {

        webView=(WebView) findViewById(R.id.webview);
        PushRegistrar.register(getApplicationContext());
    }

    private void openNextScreen()
    {
        SharedPreferences prefs = getSharedPreferences("cocoPrefs",MODE_PRIVATE);
        // When startEntered is true, the user goes to HomeScreen. When it is false or missing, the
        // user goes to RegisterScreen, whose number or skip lead on to StartActivity.
        if (prefs.getBoolean("startEntered",false))
        {
            startActivity(new Intent(getApplicationContext(), HomeScreen.class));
        }
        else
        {
            startActivity(new Intent(getApplicationContext(), RegisterScreen.class));
        }
        // Finishing the splash means back from the next screen does not return here.
        finish();
        AppLogger.log("Jordan : SplashScreenAnimated : ScreenChange" );
    }

    private void startTimer()
    {
        // TimerTask.run runs on the Timer's own thread, so it only posts a message. Starting the
        // next activity happens in handleMessage on the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                // 2 is the only what value that handleMessage acts on. Any other message is
                // ignored.
                handler.sendEmptyMessage(2);
            }
        }, GameConstants.displayDelayMs);
    }

    private void cancelTimer()
    {
        // The null check allows this method to run before any timer exists, as it does in
        // onCreate, and to run twice without harm.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    public void createHandler()
    {
        // The Handler constructor with no arguments binds to the looper of the thread that calls
        // it. onCreate calls it on the main thread, so openNextScreen runs there.
        this.handler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                if (msg.what == 2)
                {
                    SplashScreenAnimated.this.openNextScreen();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppLogger.logWithTag("SplashScreenAnimated", "onCreate() - Splash Screen");
        setContentView(R.layout.activity_splash_screen_cg);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SharedPreferences prefs = getSharedPreferences("cocoPrefs",MODE_PRIVATE);
        Typeface font= Typeface.createFromAsset(getAssets(),"fonts/nfont.ttf");
        AppLogger.log("Jordan : SplashScreenAnimated : Already have all the Permissions" );
        bindViews();

        initSdk();
        createHandler();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The wallet's time runs from the app's opening
        startService(new Intent(getApplicationContext(), CountDownService.class));

        // Cancelling first means an earlier timer can never add a second call to openNextScreen.
        cancelTimer();
        startTimer();
    }

    @Override
    protected void onDestroy() {
        // A splash that goes before its delay ends opens no screen
        cancelTimer();
        super.onDestroy();
        CocoChaseApp.trackEvent(this,"SplashActivity");
    }

    /**
     * An empty body means back does nothing, so the user cannot leave the splash before it routes.
     */
    @Override
    public void onBackPressed() {

    }
}
