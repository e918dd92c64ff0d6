/*
 * Shows the screen reached after a level is won, in landscape immersive fullscreen. onCreate plays
 * a win sound and slides a congratulation image in. On the first layout pass it slides two hand
 * images in from opposite sides. It reads the current level from the cocoPrefs store and fills the
 * texts with the points of the level just passed and of the next one, loads a banner and a
 * rewarded video ad, and clears two preference flags. The screen is left only through its two
 * buttons or the rewarded ad's callbacks, since back is ignored.
 */
package com.ixnebex.game.cocochase;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import androidx.appcompat.app.AppCompatActivity;

import util.AppLogger;

public class WinScreen extends AppCompatActivity {
    /**
     * Handle to the cocoPrefs store; assigned by the two flag-clearing helpers during onCreate and
     * again in onRewarded, and read by the banner's onAdOpened.
     */
    SharedPreferences prefs;
    Button quitButton;
    Button nextLevelButton;
    ImageView leftHandImage;
    ImageView rightHandImage;
    ImageView congratsImageView;
    TextView wonTextView;
    TextView wonPointsTextView;
    TextView evenMoreTextView;
    TextView restartTextView;
    TextView enterNextTextView;
    Animation slideAnimation;
    MediaPlayer buttonSoundPlayer;
    MediaPlayer cartoonWinPlayer;
    Typeface gameTypeface;
    AdView adWinView;
    /**
     * Rewarded video ad requested in onCreate; the next-level button shows it only when it reports
     * loaded.
     */
    RewardedVideoAd rewardedAd;
    /**
     * Root of the layout inflated in onCreate and set as the content view; its first layout pass
     * starts the hand animation.
     */
    LinearLayout contentLayout;

    /**
     * Hides the status and navigation bars with sticky immersive flags and keeps them hidden;
     * below API 19 (KITKAT) nothing is changed.
     */
    private void enableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky fullscreen, restored whenever the system bars come back
            final int immersiveFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(immersiveFlags);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int i) {
                    // A cleared FULLSCREEN bit in the reported visibility means the status bar has
                    // reappeared.
                    if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(immersiveFlags);
                    }
                }
            });
        }
    }

    /**
     * A request is issued only while isLoaded() reports false, so calling this again does not start
     * a second load.
     */
    private void loadRewardedAd() {
        if (!rewardedAd.isLoaded()) {
            rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
        }
    }

    private void hideRestartAndEnterText(){
        restartTextView.setVisibility(View.INVISIBLE);
        enterNextTextView.setVisibility(View.INVISIBLE);
    }

    private void hideEvenMoreText(){
        evenMoreTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * The restart/enter pair and the even-more text act as alternatives: onCreate shows one and
     * hides the other depending on the level.
     */
    private void showRestartAndEnterText(){
        restartTextView.setVisibility(View.VISIBLE);
        enterNextTextView.setVisibility(View.VISIBLE);
    }

    private void showEvenMoreText(){
        evenMoreTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets activityChange to false with commit(), which writes synchronously, and leaves the prefs
     * field pointing at cocoPrefs.
     */
    private void clearActivityChangeFlag() {
            prefs = getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("activityChange", false);
            editor.commit();
        }


    /**
     * Sets mainActivityWentBackground to false; apply() updates the in-memory values at once and
     * writes to disk in the background.
     */
    private void clearBackgroundFlag() {
        prefs = getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("mainActivityWentBackground", false);
        editor.apply();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_win_screen);
        // The layout is inflated again so its root can be held and given a layout listener before
        // it becomes the content view below; every findViewById after that searches this copy.
        contentLayout = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.activity_win_screen, null);
        ViewTreeObserver viewTreeObserver = contentLayout.getViewTreeObserver();
        // Fires on a layout pass after onCreate returns, so leftHandImage and rightHandImage,
        // assigned further down, are set and the views have real positions.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the entrance animation run on the first layout
                // pass only; later passes would otherwise restart it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int[] rightHandPosition = new int[2];
                rightHandImage.getLocationOnScreen(rightHandPosition);
                int rightHandPositionX = rightHandPosition[0];
                int rightHandPositionY = rightHandPosition[1];

                //Left hand animation
                int leftHandPositionX = leftHandImage.getLeft();
                int leftHandPositionY = leftHandImage.getTop();
                final Point point1, point2;

                // The path starts 900 pixels left of the laid-out position and ends at it at
                // constant height; e.g. a left of 120 gives a path from x -780 to x 120.
                int leftStartXPosition = leftHandPositionX - 900;
                int leftEndXPosition = leftHandPositionX;
                point1 = new Point(leftStartXPosition, leftHandPositionY);
                point2 = new Point(leftEndXPosition, leftHandPositionY);
                final Point[] directionPoints = new Point[]{point1, point2};
                Path pathLeftHand = new Path();
                final int pointCount = 2;
                pathLeftHand.moveTo(directionPoints[0].x, directionPoints[0].y);
                for (int i = 1; i < pointCount; i++) {
                    pathLeftHand.lineTo(directionPoints[i].x, directionPoints[i].y);
                }
                // Animating View.X and View.Y along the path moves the hand over 1000 ms, easing
                // in and out; since X is the layout left plus translation, the hand ends with zero
                // offset.
                ObjectAnimator anim = ObjectAnimator.ofFloat(leftHandImage, View.X, View.Y, pathLeftHand);
                anim.setDuration(1000);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.start();

                //Right Hand Animation

                int rightHandPositionX1 = rightHandImage.getLeft();
                int rightHandPositionY1 = rightHandImage.getTop();

                // Mirror of the left hand: the start is 900 pixels to the right, e.g. a left of
                // 1500 slides in from x 2400.
                int rightStartXPosition = rightHandPositionX1 + 900;
                int rightEndXPosition = rightHandPositionX1;

                final Point rightPoint1, rightpoint2;
                rightPoint1 = new Point(rightStartXPosition, rightHandPositionY1);
                rightpoint2 = new Point(rightEndXPosition, rightHandPositionY1);
                Point[] rightHandDirectionPoints = new Point[2];
                rightHandDirectionPoints[0] = rightPoint1;
                rightHandDirectionPoints[1] = rightpoint2;
                Path pathRightHand = new Path();
                int rightHandPointCount = 2;
                pathRightHand.moveTo(rightHandDirectionPoints[0].x, rightHandDirectionPoints[0].y);
                for (int i = 1; i < rightHandPointCount; i++)
                    pathRightHand.lineTo(rightHandDirectionPoints[i].x, rightHandDirectionPoints[i].y);

                ObjectAnimator anim2 = ObjectAnimator.ofFloat(rightHandImage, View.X, View.Y, pathRightHand);
                anim2.setDuration(1000);
                anim2.setInterpolator(new AccelerateDecelerateInterpolator());
                anim2.start();

            }
        });
        setContentView(contentLayout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        enableImmersiveMode();
        restartTextView = ((TextView) findViewById(R.id.restart_tv));
        congratsImageView = (ImageView) findViewById(R.id.congratsTV);
        wonTextView = (TextView) findViewById(R.id.wonTV);
        wonPointsTextView = (TextView) findViewById(R.id.wonRs);
        ImageView coinImage = ((ImageView) findViewById(R.id.coinTemp));

        restartTextView = ((TextView) findViewById(R.id.restart_tv));
        gameTypeface = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");
        // Both players use the application context and are released in onDestroy;
        // buttonSoundPlayer is shared by both buttons, and start() on a completed player replays
        // it from the beginning.
        buttonSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.btnsound);
        cartoonWinPlayer = MediaPlayer.create(getApplicationContext(), R.raw.cartoonwin);
        cartoonWinPlayer.start();

        evenMoreTextView = ((TextView) findViewById(R.id.evenMoreTV));
        wonTextView.setTypeface(gameTypeface);
        wonPointsTextView.setTypeface(gameTypeface);
        restartTextView.setTypeface(gameTypeface);
        evenMoreTextView.setTypeface(gameTypeface);
        leftHandImage = (ImageView) findViewById(R.id.leftHand);
        rightHandImage = (ImageView) findViewById(R.id.rightHand);
        enterNextTextView = ((TextView) findViewById(R.id.enternext_tv));
        enterNextTextView.setTypeface(gameTypeface);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/crayon.ttf");
        wonTextView.setTypeface(gameTypeface);
        evenMoreTextView.setTypeface(gameTypeface);
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
        // The 100 ms sleep blocks the main thread before the congratulation image slides; the
        // finally block starts the animation even if the sleep is interrupted.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            congratsImageView.startAnimation(slideAnimation);
            // Fill-after keeps the image where the translate animation ends instead of snapping
            // back to its layout position.
            slideAnimation.setFillAfter(true);
        }
        quitButton = ((Button) findViewById(R.id.quitBt));
        nextLevelButton = ((Button) findViewById(R.id.btNextLevel));
        quitButton.setTypeface(gameTypeface);
        nextLevelButton.setTypeface(gameTypeface);

        // The ads SDK is initialized before the banner and the rewarded ad are requested.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adWinView = (AdView) findViewById(R.id.adWin);
        // A translationZ of 10 makes the banner draw above sibling views with lower elevation.
        adWinView.setTranslationZ(10);

        AdRequest adRequest = new AdRequest.Builder().build();

        adWinView.loadAd(adRequest);
        adWinView.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            // Only the error code is logged; the banner is not requested again.
            public void onAdFailedToLoad(int errorCode) {
                AppLogger.log("Alex : AdWin Failed to Load : " + errorCode);
            }

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
                AppLogger.log("Alex : Adwin Loaded");
            }

            public void onAdOpened() {
                // Counts banner opens under adClick_count, e.g. 4 becomes 5; the prefs field it
                // reads is assigned in onCreate by the flag-clearing helpers, before any ad can be
                // opened.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("adClick_count", prefs.getInt("adClick_count", 0) + 1);
                editor.apply();
                super.onAdOpened();
            }
        });

        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        // The load is requested before the listener is attached; the next-level button checks
        // isLoaded() later to choose between the ad and direct navigation.
        loadRewardedAd();
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void E() {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                AppLogger.log("Alex : Video Ad Loaded");
            }

            @Override
            public void H() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Closing the video opens MainActivity without CLEAR_TOP and finishes this screen.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void M() {
            }

            @Override
            public void N() {
            }


            public void onRewarded(RewardItem reward) {
                // Adds 10 to the stored video tokens, e.g. 30 becomes 40, then opens TokenReward
                // with CLEAR_TOP and finishes this screen.
                prefs = getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("tokens_cc_video", prefs.getInt("tokens_cc_video", 0) + 10);
                editor.apply();

                Intent intent = new Intent(getApplicationContext(), TokenReward.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }
        });

        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isLoaded() is true, show() is called and leaving the screen is left to the
                // rewarded callbacks; otherwise it goes straight to MainActivity with CLEAR_TOP.
                buttonSoundPlayer.start();
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                }
                else{
                    final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonSoundPlayer.start();
                // Quit opens ChickenActivity and finishes this screen, without the CLEAR_TOP flag
                // used on the next-level path.
                Intent intent = new Intent(getApplicationContext(), ChickenActivity.class);
                startActivity(intent);
                finish();
            }
        });


        // This local prefs shadows the field; the two helpers called next assign the field to the
        // same store.
        SharedPreferences prefs = getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);
        clearActivityChangeFlag();
        clearBackgroundFlag();
        // currentLevel defaults to 1 when absent; it is the level about to be played, so the
        // points shown come from the key for currentLevel - 1 and the promised points from the key
        // for currentLevel.
        int currentLevel = prefs.getInt("currentLevelPrefs", 1);
        AppLogger.log("Alex : WinScreen : currentLevel : "+currentLevel);
        int tokens_cc = prefs.getInt("tokens_cc", 0);
        int cc_wallet = prefs.getInt("tokens_cc_wallet", 0);
        int cc_video = prefs.getInt("tokens_cc_video", 0);
        // Levels 4, 7, 11 and 16 get the intermediate presentation: white title naming the level
        // passed, with the restart and enter texts instead of the even-more text; e.g.
        // currentLevel 7 shows level6's points and promises level7's.
        if (currentLevel == 4 || currentLevel == 7 || currentLevel == 11 || currentLevel == 16) {
            wonTextView.setTextColor(Color.WHITE);
            showRestartAndEnterText();
            hideEvenMoreText();
            if (currentLevel == 4) {
                wonTextView.setText("You Passed Intermediate Level 3 & Won");
                int points = prefs.getInt("level3", 0);
                int pointsInCurrentLevel = prefs.getInt("level4", 0);

                // The intermediate branches show the bare number without a unit.
                wonPointsTextView.setText("" + points);
                enterNextTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
            } else if (currentLevel == 7) {
                wonTextView.setText("You Passed Intermediate Level 6 & Won");
                int points = prefs.getInt("level6", 0);
                int pointsInCurrentLevel = prefs.getInt("level7", 0);

                wonPointsTextView.setText("" + points);
                enterNextTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
            } else if (currentLevel == 11) {
                wonTextView.setText("You Passed Intermediate Level 10 & Won");
                int points = prefs.getInt("level10", 0);
                int pointsInCurrentLevel = prefs.getInt("level11", 0);

                wonPointsTextView.setText("" + points);
                enterNextTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
            } else if (currentLevel == 16) {
                wonTextView.setText("You Passed Intermediate Level 15 & Won");
                int points = prefs.getInt("level15", 0);
                int pointsInCurrentLevel = prefs.getInt("level16", 0);

                wonPointsTextView.setText("" + points);
                enterNextTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
            }


        } else {
            // Every other level gets a plain title in the default color plus the even-more text; a
            // level with no branch below, such as 1 or anything above 20, keeps the points and
            // even-more texts from the layout.
            wonTextView.setText("You Won");
            wonTextView.setTextColor(getResources().getColor(R.color.text_default));
            showEvenMoreText();
            hideRestartAndEnterText();

            if (currentLevel == 2) {
                int pointsInCurrentLevel = prefs.getInt("level2", 0);
                int pointsFromPrefs = prefs.getInt("level1", 0);
                AppLogger.log("Alex : JustWon Level 1 : pointsFromPrefs : " + pointsFromPrefs);
                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText("" + pointsFromPrefs);
            } else if (currentLevel == 3) {
                int pointsInCurrentLevel = prefs.getInt("level3", 0);
                int pointsFromPrefs = prefs.getInt("level2", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText("" + pointsFromPrefs);
            } else if (currentLevel == 5) {
                int pointsInCurrentLevel = prefs.getInt("level5", 0);
                int pointsFromPrefs = prefs.getInt("level4", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText("" + pointsFromPrefs);
            } else if (currentLevel == 6) {
                int pointsInCurrentLevel = prefs.getInt("level6", 0);
                int pointsFromPrefs = prefs.getInt("level5", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                // From level 6 on, the value gets a " points" suffix, e.g. 250 shows as "250
                // points"; levels 2, 3 and 5 show the bare number.
                wonPointsTextView.setText(pointsFromPrefs + " points");
            } else if (currentLevel == 8) {
                int pointsInCurrentLevel = prefs.getInt("level8", 0);
                int pointsFromPrefs = prefs.getInt("level7", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText(pointsFromPrefs + " points");
            } else if (currentLevel == 9) {
                int pointsInCurrentLevel = prefs.getInt("level9", 0);
                int pointsFromPrefs = prefs.getInt("level8", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText(pointsFromPrefs + " points");
            } else if (currentLevel == 10) {
                int pointsInCurrentLevel = prefs.getInt("level10", 0);
                int pointsFromPrefs = prefs.getInt("level9", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText(pointsFromPrefs + " points");
            } else if (currentLevel == 12) {
                int pointsInCurrentLevel = prefs.getInt("level12", 0);
                int pointsFromPrefs = prefs.getInt("level11", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText((pointsFromPrefs) + " points");
            } else if (currentLevel == 13) {
                int pointsInCurrentLevel = prefs.getInt("level13", 0);
                int pointsFromPrefs = prefs.getInt("level12", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText((pointsFromPrefs) + " points");
            } else if (currentLevel == 14) {
                int pointsInCurrentLevel = prefs.getInt("level14", 0);
                int pointsFromPrefs = prefs.getInt("level13", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText((pointsFromPrefs) + " points");
            } else if (currentLevel == 15) {
                int pointsInCurrentLevel = prefs.getInt("level15", 0);
                int pointsFromPrefs = prefs.getInt("level14", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText((pointsFromPrefs) + " points");
            } else if (currentLevel == 17) {
                int pointsInCurrentLevel = prefs.getInt("level17", 0);
                int pointsFromPrefs = prefs.getInt("level16", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText((pointsFromPrefs) + " points");
            } else if (currentLevel == 18) {
                int pointsInCurrentLevel = prefs.getInt("level18", 0);
                int pointsFromPrefs = prefs.getInt("level17", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText((pointsFromPrefs) + " points");
            } else if (currentLevel == 19) {
                int pointsInCurrentLevel = prefs.getInt("level19", 0);
                int pointsFromPrefs = prefs.getInt("level18", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText((pointsFromPrefs) + " points");
            } else if (currentLevel == 20) {
                int pointsInCurrentLevel = prefs.getInt("level20", 0);
                int pointsFromPrefs = prefs.getInt("level19", 0);

                evenMoreTextView.setText("Hey, it was awesome buddy...\nEnter next level where you can earn " + pointsInCurrentLevel + " points.");
                wonPointsTextView.setText((pointsFromPrefs) + " points");
            }

        }


    }

    /**
     * Back is swallowed, so the buttons and the rewarded ad callbacks are the only ways off this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // Both players created in onCreate are released here; the screen event is tracked after
        // super.onDestroy().
        buttonSoundPlayer.release();
        cartoonWinPlayer.release();
        super.onDestroy();
        CocoChaseApp.trackEvent(this, "WinScreen");

    }
}
