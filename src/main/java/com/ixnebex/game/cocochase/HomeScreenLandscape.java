/*
 * Android landscape home screen that reads game state from the "cocoPrefs" shared preferences
 * (coins, three token counters, last level, profile name, phone number) and shows it, turning the
 * Play and Redeem controls on or off to match. With no coins left, onCreate starts a
 * once-per-second countdown on handler toward the stored "next_ts" time; when it reaches zero it
 * calls refreshCoinState, which re-reads the preferences and re-polls every 800 ms on handler2
 * while the coin count stays at zero. onResume starts a Timer that refreshes the coin state about
 * every ten minutes while coins remain, onPause cancels it, and onDestroy empties both handler
 * queues. onStart wires the profile button to a full-screen settings dialog for sound, sharing,
 * redeeming and opening the profile.
 */
package com.ixnebex.game.cocochase;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import java.util.Timer;
import java.util.TimerTask;

import util.AppLogger;
import util.DeviceCompat;

/**
 * Views are looked up in onCreate and read later by the runnables, listeners and dialog, so
 * onCreate must run before any of them fire.
 */
public class HomeScreenLandscape extends AppCompatActivity {
    TextView phoneNumberText;
    TextView greetingText;
    String mobileNumber;
    TextView levelText;
    TextView level2Text;
    TextView earnedMoneyText;
    TextView earnedMoney2Text;
    TextView heldMoneyText;
    TextView htpText;
    TextView tncText;
    TextView coinsLeftText;
    ImageView coinOneImage;
    ImageView coinTwoImage;
    ImageView coinThreeImage;
    Button letsPlayButton;
    Button redeemButton;
    WebView webView;
    SharedPreferences prefs;
    TextView pointsTempText;
    TextView noPointsText;
    TextView noCoinsText;
    View blackoutView;
    boolean soundOn;
    TextView timerText;
    /**
     * Non-null only between onResume and onPause; onResume uses null as the sign that a new Timer
     * is needed.
     */
    Timer timer;
    String profileName = "";
    TimerTask timerTask;
    int lastLevel;
    int availableCoins;
    /**
     * Seconds left on the next-coin countdown; timerRunnable counts it down across ticks.
     */
    long remainingSeconds = 0;
    Runnable timerRunnable;
    /**
     * Created with the activity on the main thread, so its callbacks run there; it drives
     * timerRunnable, and onDestroy clears its queue.
     */
    Handler handler = new Handler();
    Typeface typeface;
    Button profileButton;
    Context context;
    Toolbar toolbar;
    String totalTokens;
    String tokensCc;
    Runnable coinRunnable;
    /**
     * Drives the coinRunnable polling loop, separate from the countdown handler so each queue can
     * be cleared on its own.
     */
    Handler handler2 = new Handler();

    /**
     * Hides the status and navigation bars in sticky immersive mode; the version check guards
     * IMMERSIVE_STICKY, which older API levels lack.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // When the FULLSCREEN bit is cleared, as when the user swipes the bars in, the
                    // same flags are applied again so the bars hide once more.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            });
        }
    }

    /**
     * Shows the first N of the three coin icons and hides the rest; for example 2 shows coins one
     * and two and hides three. A value outside 0 to 3 matches no case and leaves the icons as they
     * were.
     */
    private void updateCoinIcons(int availableCoins) {
        switch (availableCoins) {
            case 0: {
                coinOneImage.setVisibility(View.INVISIBLE);
                coinTwoImage.setVisibility(View.INVISIBLE);
                coinThreeImage.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                coinOneImage.setVisibility(View.VISIBLE);
                coinTwoImage.setVisibility(View.INVISIBLE);
                coinThreeImage.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                coinThreeImage.setVisibility(View.INVISIBLE);
                coinOneImage.setVisibility(View.VISIBLE);
                coinTwoImage.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                coinOneImage.setVisibility(View.VISIBLE);
                coinTwoImage.setVisibility(View.VISIBLE);
                coinThreeImage.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * apply() writes the cleared flag in the background, so this does not block onCreate.
     */
    private void clearBackgroundFlag() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("mainActivityWentBackground", false);
        editor.apply();
    }

    /**
     * Each call builds a new runnable, stores it in coinRunnable and posts it at once. A repost
     * always uses whatever coinRunnable holds at that moment, which is the most recently built
     * one.
     */
    private void refreshCoinState() {
        coinRunnable = new Runnable() {
            @Override
            public void run() {
                // Points are the sum of the wallet, game and video token counters; a zero sum
                // hides the redeem button and shows the no-points text.
                int currentAchievedPoints = prefs.getInt("tokens_cc_wallet", 0) + prefs.getInt("tokens_cc", 0) + prefs.getInt("tokens_cc_video", 0);
                // A missing key counts as the full three coins, matching the default used in
                // onCreate.
                int availableCoins = prefs.getInt("availableCoins", 3);
                AppLogger.log("Milo : availableCoinsOnReceive : " + availableCoins);

                if (currentAchievedPoints == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            redeemButton.setEnabled(false);
                            redeemButton.setVisibility(View.INVISIBLE);
                            noPointsText.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            redeemButton.setEnabled(true);
                            redeemButton.setVisibility(View.VISIBLE);
                            noPointsText.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                // Because this block runs after the points block, its setEnabled call decides
                // whether redeem is enabled, while visibility still comes from the points check.
                // The no-coins branch sets coinsLeftText and then hides it, so only noCoinsText
                // and the timer stay on screen.
                if (availableCoins < 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            coinsLeftText.setText("You have no coins left. \nNew Coin Coming In.");
                            updateCoinIcons(0);
                            letsPlayButton.setVisibility(View.INVISIBLE);
                            coinsLeftText.setVisibility(View.INVISIBLE);
                            noCoinsText.setVisibility(View.VISIBLE);
                            redeemButton.setEnabled(false);
                            timerText.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            coinsLeftText.setText("You have " + availableCoins + " coins left");
                            updateCoinIcons(availableCoins);
                            redeemButton.setEnabled(true);
                            letsPlayButton.setVisibility(View.VISIBLE);
                            coinsLeftText.setVisibility(View.VISIBLE);
                            noCoinsText.setVisibility(View.INVISIBLE);
                            timerText.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                // Keep polling until a new coin arrives
                if (prefs.getInt("availableCoins", 3) == 0) {
                    AppLogger.log("Milo : Coin Still Zero : HomeScreenLandscape");
                    handler2.postDelayed(coinRunnable, 800);
                }
            }
        };
        handler2.post(coinRunnable);
    }

    /**
     * Converts a second count to "m:ss", or "h:mm:ss" from one hour up. For example 3725 gives
     * seconds2 = 5 and minutes = 62, which becomes hours 1 and minutes 2, so "1:02:05"; 125 gives
     * "2:05".
     */
    public String formatTime(long seconds) {
        String finalTimerString;
        long seconds2 = seconds % 60;
        long minutes = seconds / 60;
        long hours;
        // Minutes are zero-padded only when an hour part is shown; under an hour, 65 seconds gives
        // "1:05".
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
            if (minutes < 10)
                finalTimerString = hours + ":" + "0" + minutes + ":" + (seconds2 < 10 ? "0" + seconds2 : seconds2);
            else
                finalTimerString = hours + ":" + minutes + ":" + (seconds2 < 10 ? "0" + seconds2 : seconds2);
        } else
            finalTimerString = minutes + ":" + (seconds2 < 10 ? "0" + seconds2 : seconds2);
        return finalTimerString;
    }

    @SuppressLint({"SourceLockedOrientationActivity", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_home_screen_landscape);
        context = this;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        blackoutView = findViewById(R.id.blackout);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow relaunches this same activity with CLEAR_TOP and finishes the current one,
        // which rebuilds the screen and hides the web view if it was showing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeScreenLandscape.this, HomeScreenLandscape.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // One asset font is loaded once and applied to most text views and buttons below.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");

        noPointsText = (TextView) findViewById(R.id.newnopoints);

        noCoinsText = (TextView) findViewById(R.id.newnocoins);
        webView = (WebView) findViewById(R.id.webview);

        // prefs must be assigned before clearBackgroundFlag and before any runnable or listener
        // that reads it.
        prefs = getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);

        clearBackgroundFlag();

        tokensCc = String.valueOf(prefs.getInt("tokens_cc", 0));
        // totalTokens sums all three counters and fills the held-money text, while tokensCc shows
        // only the game counter.
        totalTokens = String.valueOf(prefs.getInt("tokens_cc_wallet", 0) + prefs.getInt("tokens_cc", 0) + prefs.getInt("tokens_cc_video", 0));

        int currentLevel = prefs.getInt("currentLevelPrefs", 0);
        lastLevel = prefs.getInt("lastLevelPrefs", 0);

        long clearedMoney = prefs.getLong("walletMoney", 0);

        mobileNumber = prefs.getString("mobile_number", " ");
        String imei = prefs.getString("imei", "1234512345");

        // commit() writes "pickedUp" = false synchronously before the screen goes on.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pickedUp", false);
        editor.commit();

        profileButton = (Button) findViewById(R.id.userprobt);
        greetingText = (TextView) findViewById(R.id.tvHeyland);
        phoneNumberText = (TextView) findViewById(R.id.tvNumberland);

        greetingText.setTypeface(typeface);
        profileName = prefs.getString("myself_profile", "User");
        greetingText.setText("Hey! " + profileName + ",");
        phoneNumberText.setTypeface(typeface);

        levelText = (TextView) findViewById(R.id.levelHomeland);
        level2Text = (TextView) findViewById(R.id.levelHome2land);

        levelText.setTypeface(typeface);
        level2Text.setTypeface(typeface);

        level2Text.setText("Level " + lastLevel);

        noCoinsText.setTypeface(typeface);
        noPointsText.setTypeface(typeface);
        coinsLeftText = (TextView) findViewById(R.id.coinsLeftland);
        coinsLeftText.setTypeface(typeface);

        earnedMoneyText = (TextView) findViewById(R.id.earnedMoneyland);
        earnedMoney2Text = (TextView) findViewById(R.id.earnedMoney2land);

        earnedMoneyText.setTypeface(typeface);
        earnedMoney2Text.setTypeface(typeface);

        coinOneImage = (ImageView) findViewById(R.id.homeCoinOneland);
        coinTwoImage = (ImageView) findViewById(R.id.homeCoinTwoland);
        coinThreeImage = (ImageView) findViewById(R.id.homeCoinThreeland);

        letsPlayButton = (Button) findViewById(R.id.letsplayland);
        redeemButton = (Button) findViewById(R.id.redeembtland);

        letsPlayButton.setTypeface(typeface);
        redeemButton.setTypeface(typeface);

        heldMoneyText = (TextView) findViewById(R.id.heldmoneyland);
        heldMoneyText.setTypeface(typeface);

        timerText = (TextView) findViewById(R.id.timer_coin_homescreen_landscape_tv);
        timerText.setTypeface(typeface);

        htpText = (TextView) findViewById(R.id.htpcland);
        htpText.setTypeface(typeface);

        tncText = (TextView) findViewById(R.id.tncland);
        tncText.setTypeface(typeface);

        pointsTempText = (TextView) findViewById(R.id.pointsTemp2);
        pointsTempText.setTypeface(typeface);

        phoneNumberText.setText(mobileNumber);

        // Defaults to 3 when no count was ever stored.
        availableCoins = prefs.getInt("availableCoins", 3);

        // totalTokens always comes from String.valueOf of an int, so parsing cannot fail.
        long reward = Long.parseLong(totalTokens);

        earnedMoney2Text.setText(tokensCc);
        heldMoneyText.setText(totalTokens);

        hideSystemUi();

        // Only an exact zero starts the countdown; any other value, including a negative one,
        // takes the else branch and shows the count.
        if (availableCoins == 0) {
            coinsLeftText.setText("You have no coins left\n for the day.\nSee you tomorrow.");
            updateCoinIcons(0);
            letsPlayButton.setVisibility(View.INVISIBLE);
            coinsLeftText.setVisibility(View.INVISIBLE);
            noCoinsText.setVisibility(View.VISIBLE);
            redeemButton.setEnabled(false);
            timerText.setVisibility(View.VISIBLE);

            // The wait is the time until "next_ts" in whole seconds, truncated, plus 20. For
            // example a target 90,000 ms ahead gives 90 + 20 = 110 seconds, shown as "1:50". A
            // target already passed by more than 20 seconds makes the value negative, so the first
            // tick shows nothing and stops.
            long current_ts = System.currentTimeMillis();
            long target_ts = prefs.getLong("next_ts", 0);
            long diffInMillis = target_ts - current_ts;
            remainingSeconds = diffInMillis / 1000;
            remainingSeconds += 20;
            AppLogger.log("Milo : DiffCheck : HomeScreenLandscape : " + remainingSeconds);

            // Countdown to the next coin, ticking once per second
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    AppLogger.log("Milo : HomeScreenLandscape diffInSeconds : " + remainingSeconds);
                    if (remainingSeconds >= 0) {
                        String finalTimerString = formatTime(remainingSeconds);
                        timerText.setText(finalTimerString);
                        if (remainingSeconds == 0) {
                            refreshCoinState();
                            AppLogger.log("Milo : DiffSeconds Value Is Zero");
                        }
                        remainingSeconds--;
                        handler.postDelayed(timerRunnable, 1000);
                    }
                }
            };
            // The first tick is posted after 1 ms so the timer text fills almost at once instead
            // of after a full second.
            handler.postDelayed(timerRunnable, 1);
        } else {
            coinsLeftText.setText("You have " + availableCoins + " coins left");
            updateCoinIcons(availableCoins);
            redeemButton.setEnabled(true);
            letsPlayButton.setVisibility(View.VISIBLE);
            coinsLeftText.setVisibility(View.VISIBLE);
            noCoinsText.setVisibility(View.INVISIBLE);
            timerText.setVisibility(View.VISIBLE);
        }

        // reward is the parsed token total; zero hides and disables redeem and shows the no-points
        // text instead.
        if (reward == 0) {
            redeemButton.setEnabled(false);
            redeemButton.setVisibility(View.INVISIBLE);
            noPointsText.setVisibility(View.VISIBLE);
        } else {
            redeemButton.setEnabled(true);
            redeemButton.setVisibility(View.VISIBLE);
            noPointsText.setVisibility(View.INVISIBLE);
        }

        // Shows the web view over the screen with JavaScript on and loads the policy page;
        // HomeWebViewClient sends any link the user follows to an external app.
        tncText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new HomeWebViewClient());
                webView.loadUrl(GameConstants.privacyPolicyUrl);
                getSupportActionBar().setTitle("Terms and Condition");
            }
        });

        letsPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Supported devices go to the level-select screen once "iOneCrossed" is set and to
                // MainActivity before that; either way this screen finishes.
                if (!DeviceCompat.isUnsupported()) {
                    if (prefs.getBoolean("iOneCrossed", false)) {
                        startActivity(new Intent(getApplicationContext(), IntermediateLevelSelectScreen.class));
                        finish();
                    } else {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                } else {
                    // On an unsupported device a dialog explains it, and "Okay" opens the launcher
                    // home screen and finishes every activity in this task's affinity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeScreenLandscape.this);
                    builder.setMessage("This device is not compatible with our application. Apologies for the inconvinience.");
                    builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent OpenHomeScreen = new Intent(Intent.ACTION_MAIN);
                            OpenHomeScreen.addCategory(Intent.CATEGORY_HOME);
                            startActivity(OpenHomeScreen);
                            ActivityCompat.finishAffinity(HomeScreenLandscape.this);
                        }
                    });
                    builder.show();
                }
            }
        });

        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "fromClass" extra names this screen for the rewards activity; this screen
                // then finishes.
                Intent comingSoonIntent = new Intent(getApplicationContext(), RewardsComingSoon.class);
                comingSoonIntent.putExtra("fromClass", "HomeScreenLandscape");
                startActivity(comingSoonIntent);
                finish();
            }
        });

        htpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The onboarding slides open without finishing this activity, so it stays beneath
                // them on the back stack.
                startActivity(new Intent(HomeScreenLandscape.this, OnboardSlider.class));
            }
        });

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so neither the countdown nor the coin
        // polling runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        super.onDestroy();
        CocoChaseApp.trackEvent(this, "HomeScreeLandscape");
    }

    @Override
    public void onPause() {
        // A cancelled Timer cannot take new tasks, so the field is nulled and onResume builds a
        // fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (timer == null) {
            timer = new Timer();
            // The task runs on the Timer's background thread, so it reads the count there and
            // switches to the UI thread before calling refreshCoinState, which touches views. It
            // refreshes only when coins remain; the zero case is left to the countdown.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    AppLogger.log("Milo : HomeScreen : Timertask Called");
                    int availableCoins = prefs.getInt("availableCoins", 3);

                    if (availableCoins > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshCoinState();
                            }
                        });
                    }
                }
            };
            // The first run comes after 5 ms, then every 585,000 ms, which is 9 minutes 45
            // seconds.
            timer.schedule(timerTask, 5, 585000);
        } else
            AppLogger.log("Milo : Timer is already running");

        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onStart() {
        // A new dialog is created on every onStart and the profile button listener is replaced, so
        // each click uses the dialog from the latest start.
        final Dialog profileSettingsDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog layout is inflated on every click, and the blackout overlay stays
                // visible until the gear icon or the back key closes the dialog.
                final View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.maindialog_newtwo, null);
                blackoutView.setVisibility(View.VISIBLE);
                profileSettingsDialog.setContentView(dialogView);
                TextView walletText = (TextView) dialogView.findViewById(R.id.walletTvDialog);
                TextView rupeeText = (TextView) dialogView.findViewById(R.id.rupeeTvDialog);

                walletText.setTypeface(typeface);
                rupeeText.setTypeface(typeface);

                Button redeemdDialog = (Button) dialogView.findViewById(R.id.redeemDialog);
                // Same three-counter sum as the home screen; zero shows the unselected drawable
                // and disables the button, while a non-zero sum changes only the background.
                int currentAchievedPoints = prefs.getInt("tokens_cc", 0) + prefs.getInt("tokens_cc_wallet", 0) + prefs.getInt("tokens_cc_video", 0);

                rupeeText.setText(currentAchievedPoints + "");
                if (currentAchievedPoints == 0) {
                    redeemdDialog.setBackgroundResource(R.drawable.redeem_unsel);
                    redeemdDialog.setEnabled(false);
                } else
                    redeemdDialog.setBackgroundResource(R.drawable.redeem_sel);

                ImageView soundSwitch = (ImageView) dialogView.findViewById(R.id.soundButton);
                ImageView profileKaPic = (ImageView) dialogView.findViewById(R.id.userkaprofile);
                ImageView gearPic = (ImageView) dialogView.findViewById(R.id.dialogUpperGear);
                ImageView sharePic = (ImageView) dialogView.findViewById(R.id.dialogShare);

                gearPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        profileSettingsDialog.dismiss();
                        blackoutView.setVisibility(View.INVISIBLE);
                    }
                });

                sharePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String shareBody = GameConstants.shareMessage;
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, GameConstants.shareTitle));
                    }
                });

                redeemdDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent comingSoonIntent = new Intent(getApplicationContext(), RewardsComingSoon.class);
                        comingSoonIntent.putExtra("fromClass", "HomeScreenLandscape");
                        startActivity(comingSoonIntent);
                        profileSettingsDialog.dismiss();
                        finish();
                    }
                });

                profileKaPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor prefEditor = prefs.edit();
                        prefEditor.putBoolean("profileOpened", true);
                        prefEditor.commit();
                        Intent profileIntent = new Intent(getApplicationContext(), UserProfileActivity.class);
                        profileIntent.putExtra("fromClass", "HomeScreenLandscape");
                        startActivity(profileIntent);
                        profileSettingsDialog.dismiss();
                        finish();
                    }
                });

                // Opening the dialog applies the stored sound setting to the system music volume,
                // full or zero, defaulting to on.
                soundOn = prefs.getBoolean("soundStatus", true);
                if (soundOn) {
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    soundSwitch.setImageResource(R.drawable.soundon);
                } else {
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    soundSwitch.setImageResource(R.drawable.soundoff);
                }

                soundSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle reads the stored setting rather than the soundOn field, flips
                        // it, sets the music volume to zero or its maximum, and commits the new
                        // value at once.
                        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        SharedPreferences sp = prefs;
                        boolean soundValue = sp.getBoolean("soundStatus", true);
                        int value = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        if (soundValue) {
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("soundStatus", false);
                            editor.commit();
                            soundSwitch.setImageResource(R.drawable.soundoff);
                        } else {
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("soundStatus", true);
                            editor.commit();
                            soundSwitch.setImageResource(R.drawable.soundon);
                        }
                    }
                });
                // A transparent window background lets the dialog layout and blackout overlay show
                // through the full-screen theme.
                profileSettingsDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                profileSettingsDialog.show();
            }
        });

        // Returning true consumes every key while the dialog is open; only back acts, closing the
        // dialog and hiding the overlay.
        profileSettingsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    profileSettingsDialog.dismiss();
                    blackoutView.setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });
        // super.onStart is called only after the dialog and listeners are set up.
        super.onStart();
    }

    /**
     * The empty body makes the back key do nothing here; the user leaves through the toolbar or
     * the buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The page-finished hook makes the toolbar visible once a page loads; the URL hook hands every
     * navigation to an ACTION_VIEW intent and returns true so the web view itself does not load
     * it.
     */
    private class HomeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            toolbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
            return true;
        }
    }
}
