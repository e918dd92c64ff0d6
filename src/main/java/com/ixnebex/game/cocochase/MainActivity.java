/*
 * Runs one round of the game. onCreate spends a coin, or opens NoCoinScreen when none are left,
 * then reschedules the coin-return jobs and builds the views. It then registers a receiver for
 * countdown ticks, starts TenSecService with 10 seconds and starts a main-thread loop that makes
 * the coco jump. A tap on the coco ends the round through winLevel and WinScreen, while a "0" tick
 * opens LooseScreen; the shared roundOver flag lets only the first ending through. onDestroy stops
 * the loop, the receiver and the countdown.
 */
package com.ixnebex.game.cocochase;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnebex.game.cocochase.service.MasterJobService;
import com.ixnebex.game.cocochase.service.TenMinuteJobService;
import com.ixnebex.game.cocochase.service.TenSecService;

import java.util.Random;

import ui.AnimationRepeater;
import util.AppLogger;

/**
 * One round: costs a coin, the coco jumps around the play area and must be tapped before the
 * 10-second countdown from TenSecService reaches 0.
 */
public class MainActivity extends AppCompatActivity {
    SharedPreferences prefs;
    /**
     * Read from currentLevelPrefs, 1 when nothing is stored; winLevel stores the next one.
     */
    int level;
    int jumpInterval;
    /**
     * Set by whichever ending comes first. The click listener and the receiver both run on the
     * main thread, so the check-then-set cannot interleave.
     */
    boolean roundOver = false;
    TextView levelText, levelPointsText, countdownText;
    Button vaultButton;
    FrameLayout playArea;
    ImageView cocoView, chipView;
    Typeface font;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Random random = new Random();
    /**
     * Stays null when onCreate returns early for lack of coins; onDestroy uses that to skip the
     * cleanup.
     */
    BroadcastReceiver countdownReceiver;

    /**
     * Moves the coco to a random spot inside the play area and reposts itself, repeating every
     * jumpInterval ms until onDestroy removes it.
     */
    final Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            // Largest left edge that keeps the coco inside: an 800 px area with a 100 px coco
            // gives 700, so x falls in 0 to 699.
            int maxX = playArea.getWidth() - cocoView.getWidth();
            int maxY = playArea.getHeight() - cocoView.getHeight();
            // nextInt needs a positive bound; before the first layout both sizes are 0
            cocoView.setX(random.nextInt(Math.max(1, maxX)));
            cocoView.setY(random.nextInt(Math.max(1, maxY)));
            handler.postDelayed(this, jumpInterval);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("cocoPrefs", MODE_PRIVATE);
        level = prefs.getInt("currentLevelPrefs", 1);
        // A missing key counts as 3 coins.
        int coins = prefs.getInt("availableCoins", 3);
        // Returns before any view, receiver or service is set up, so nothing runs for a round that
        // never starts.
        if (coins < 1) {
            startActivity(new Intent(getApplicationContext(), NoCoinScreen.class));
            finish();
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // The coin is spent when the round opens, so a win, a loss and leaving through the vault
        // each cost one.
        editor.putInt("availableCoins", coins - 1);
        // A new round: WinScreen's next level comes here with the last coco still picked up
        editor.putBoolean("pickedUp", false);
        editor.commit();
        AppLogger.log("MainActivity : Level " + level + ", coins left " + (coins - 1));
        startCoinKeepers();

        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        levelText = (TextView) findViewById(R.id.levelTv);
        levelPointsText = (TextView) findViewById(R.id.levelPointsTv);
        countdownText = (TextView) findViewById(R.id.countdownTv);
        vaultButton = (Button) findViewById(R.id.vaultBt);
        playArea = (FrameLayout) findViewById(R.id.playArea);
        cocoView = (ImageView) findViewById(R.id.cocoIv);
        chipView = (ImageView) findViewById(R.id.chipIv);

        font = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");
        levelText.setTypeface(font);
        levelPointsText.setTypeface(font);
        countdownText.setTypeface(font);
        vaultButton.setTypeface(font);

        levelText.setText("Level " + level);
        // Points this level pays, stored per level, e.g. under "level4" for level 4; 0 when unset.
        levelPointsText.setText(prefs.getInt("level" + level, 0) + " points");

        if ("yes".equals(getIntent().getStringExtra("chipanimation"))) {
            chipView.setVisibility(View.VISIBLE);
            Animation wave = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wave);
            new AnimationRepeater(chipView, wave, 3).start();
        }

        cocoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap, or a tap after the countdown already ended the round, does
                // nothing.
                if (roundOver) {
                    return;
                }
                roundOver = true;
                winLevel();
            }
        });

        vaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving for the vault ends the round without a result; the coin stays spent and
                // onDestroy stops the countdown.
                startActivity(new Intent(getApplicationContext(), VaultActivity.class));
                finish();
            }
        });

        countdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String seconds = intent.getStringExtra("countdowntensec");
                countdownText.setText(seconds);
                // The final "0" may arrive twice; only the first one ends the round
                if ("0".equals(seconds) && !roundOver) {
                    roundOver = true;
                    startActivity(new Intent(getApplicationContext(), LooseScreen.class));
                    finish();
                }
            }
        };
        // Registered before the countdown starts so its ticks have a receiver from the beginning.
        registerReceiver(countdownReceiver, new IntentFilter("cococash.tensec_br"));

        Intent countdown = new Intent(getApplicationContext(), TenSecService.class);
        countdown.putExtra("activity_rem_time", 10000L);
        startService(countdown);

        // Each level shortens the gap by 50 ms, down to 250: level 1 gives 1000, level 5 gives
        // 800, level 16 and above give 250.
        jumpInterval = Math.max(250, 1000 - 50 * (level - 1));
        // The first jump may run before layout, while sizes are still 0; the runnable's Math.max
        // covers that.
        handler.post(jumpRunnable);
    }

    /** Pays the level's points, marks checkpoints and moves on to the next level. */
    private void winLevel() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pickedUp", true);
        // Adds this level's points to the running total, e.g. 120 stored plus a level worth 30
        // gives 150; an unset level adds 0.
        editor.putInt("tokens_cc", prefs.getInt("tokens_cc", 0) + prefs.getInt("level" + level, 0));
        // Only levels 1, 3, 6, 10 and 15 set a checkpoint flag.
        if (level == 1) {
            editor.putBoolean("iOneCrossed", true);
        } else if (level == 3) {
            editor.putBoolean("iThreeCrossed", true);
        } else if (level == 6) {
            editor.putBoolean("iSixCrossed", true);
        } else if (level == 10) {
            editor.putBoolean("iTenCrossed", true);
        } else if (level == 15) {
            editor.putBoolean("iFifteenCrossed", true);
        }
        editor.putInt("lastLevelPrefs", level);
        // The next round reads this value, so a win moves play to level + 1.
        editor.putInt("currentLevelPrefs", level + 1);
        editor.commit();
        startActivity(new Intent(getApplicationContext(), WinScreen.class));
        finish();
    }

    /**
     * Keeps coins coming back: the same jobs the job services reschedule themselves with. Below
     * API 21, StartActivity starts the timer services once instead.
     */
    private void startCoinKeepers() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            // Job id 1. Scheduling an id that is already pending replaces that job, so each round
            // restarts its wait.
            jobScheduler.schedule(new JobInfo.Builder(1,
                    new ComponentName(getPackageName(), TenMinuteJobService.class.getName()))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setMinimumLatency(1000 * 60 * 10 - 1000 * 60)
                    .setPersisted(true)
                    .build());
            jobScheduler.schedule(new JobInfo.Builder(2,
                    new ComponentName(getPackageName(), MasterJobService.class.getName()))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true)
                    .setMinimumLatency(1000 * 60 * 60 * 24)
                    .build());
        }
    }

    /**
     * Left empty so the back button does nothing during a round.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the jump loop so it no longer moves views of a destroyed screen.
        handler.removeCallbacks(jumpRunnable);
        // Null when the round never started (no coins)
        if (countdownReceiver != null) {
            unregisterReceiver(countdownReceiver);
            // Stops the countdown whichever way the round ended or was left.
            stopService(new Intent(getApplicationContext(), TenSecService.class));
        }
        CocoChaseApp.trackEvent(this, "MainActivity");
    }
}
