/*
 * Runs the game's home screen: it reads coin counts and token totals from the "cocoPrefs"
 * SharedPreferences, shows them, and routes taps to play, redeem, the tutorial, the terms page and
 * a profile dialog. When no coins remain, a one-second countdown on mainHandler counts toward the
 * stored "next_ts" time. It then writes three coins back and calls refreshCoinViews, which
 * re-reads prefs and redraws the coin area, polling every 800 ms on coinHandler while the count
 * stays at zero. A Timer started in onResume and cancelled in onPause also refreshes the coin
 * area, and onDestroy clears both handlers so no posted runnable outlives the activity. The
 * profile dialog, created once in onStart, toggles sound and offers share, redeem and profile
 * actions.
 */
package com.ixnebex.game.cocochase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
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

public class HomeScreen
    extends AppCompatActivity {

  TextView greetingText, numberText, coinsLeftText, remainingMoneyText,
      howToPlayText, termsText, countdownText, noCoinsText, noPointsText,
      pointsTemp;
  Button letsPlayButton, profileButton, redeemButton;
  WebView webView;
  /**
   * Read once in onCreate; later refreshes read "availableCoins" from prefs directly, so this
   * field keeps the value seen at creation.
   */
  int availableCoins;
  SharedPreferences prefs;
  Toolbar toolbar;
  private Context context;
  View blackoutView;
  ImageView coinOne, coinTwo, coinThree;
  Typeface font;
  boolean soundOn;
  Dialog dialog;
  String profileName = "";
  String totalTokens, mobileNumber;
  /**
   * Seeded by onCreate and decremented by countdownRunnable once per second; it is the value the
   * countdown text shows.
   */
  long countdownSeconds = 0;
  Runnable countdownRunnable;
  /**
   * Both handlers are created while the activity is constructed, so they post to the main thread.
   * Keeping them separate lets onDestroy clear the countdown and the coin polling independently of
   * each other.
   */
  Handler mainHandler = new Handler();
  Handler coinHandler = new Handler();
  Runnable coinCheckRunnable;
  /**
   * refreshTimer being null means no timer is running; onPause sets it to null and onResume checks
   * it before creating a new one.
   */
  TimerTask refreshTask;
  Timer refreshTimer;
  /**
   * Keeps "temp" unless loadAppVersion replaces it, which onCreate calls only when a network is
   * connected.
   */
  String versionName = "temp";

  /**
   * Looks up this package's version name through PackageManager and logs it.
   */
  private void loadAppVersion() {
    PackageManager mPm = getPackageManager();
    PackageInfo mPInfo = null;
    try {
      mPInfo = mPm.getPackageInfo(getPackageName(), 0);

    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    versionName = mPInfo.versionName;
    AppLogger.log("Debug : CurrentVersion : " + versionName);

  }

  /**
   * Shows the first N of the three coin icons for N from 0 to 3, so 2 shows coinOne and coinTwo
   * and hides coinThree. Any other value, such as 5 or -1, leaves every icon as it was.
   */
  private void updateCoinIcons(int coinsleft) {
    switch (coinsleft) {
      case 3:
        coinOne.setVisibility(View.VISIBLE);
        coinTwo.setVisibility(View.VISIBLE);
        coinThree.setVisibility(View.VISIBLE);
        break;
      case 2:
        coinThree.setVisibility(View.INVISIBLE);
        coinOne.setVisibility(View.VISIBLE);
        coinTwo.setVisibility(View.VISIBLE);
        break;
      case 1:
        coinOne.setVisibility(View.VISIBLE);
        coinTwo.setVisibility(View.INVISIBLE);
        coinThree.setVisibility(View.INVISIBLE);
        break;
      case 0:
        coinOne.setVisibility(View.INVISIBLE);
        coinTwo.setVisibility(View.INVISIBLE);
        coinThree.setVisibility(View.INVISIBLE);
        break;
    }

  }

  /**
   * Clears "activityChange" with commit, which writes synchronously, so the value is stored before
   * onCreate continues.
   */
  private void resetActivityChange() {
    prefs = getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);

    SharedPreferences.Editor e = prefs.edit();
    e.putBoolean("activityChange", false);
    e.commit();

  }

  /**
   * Same store as resetActivityChange, but apply updates the in-memory value at once and writes to
   * disk in the background.
   */
  private void clearBackgroundFlag() {
    prefs = getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);
    SharedPreferences.Editor e = prefs.edit();
    e.putBoolean("mainActivityWentBackground", false);
    e.apply();
  }

  /**
   * Re-reads tokens and coins from prefs and redraws the redeem and coin areas through
   * runOnUiThread. Each call replaces coinCheckRunnable and posts it on coinHandler to run on the
   * next loop pass.
   */
  private void refreshCoinViews() {

    coinCheckRunnable = new Runnable() {
      @Override public void run() {
        int paytmTokensl=prefs.getInt("tokens_cc_wallet", 0);
        int gpayTokensl=prefs.getInt("tokens_cc", 0);
        int videoTokenl=prefs.getInt("tokens_cc_video", 0);
        // The sum of the three token keys decides the redeem state: zero hides and disables
        // redeemButton and shows noPointsText.
        int totalTokens=paytmTokensl+gpayTokensl+videoTokenl;
        int coinsLeft=prefs.getInt("availableCoins", 3);
        AppLogger.log("Debug : HomeScreenReceiver_CoinUpdate Coins left :"+coinsLeft);
        AppLogger.log("Debug : updateCoinViews : " +coinsLeft );
        if(totalTokens==0){
          runOnUiThread(new Runnable() {
            @Override public void run() {
              redeemButton.setEnabled(false);
              redeemButton.setVisibility(View.INVISIBLE);
              noPointsText.setVisibility(View.VISIBLE);
            }
          });

        }else {
          runOnUiThread(new Runnable() {
            @Override public void run() {
              redeemButton.setEnabled(true);
              redeemButton.setVisibility(View.VISIBLE);
              noPointsText.setVisibility(View.INVISIBLE);
            }
          });

        }
        // Any count below one, negative values included, shows the empty layout with the countdown
        // text. Otherwise, for 2 the text reads "You have 2 coins left" and two icons are shown.
        if (coinsLeft<1){
          runOnUiThread(new Runnable() {
            @Override public void run() {
              coinsLeftText.setText("You have no coins left");
              updateCoinIcons(0);
              letsPlayButton.setVisibility(View.INVISIBLE);
              coinsLeftText.setVisibility(View.INVISIBLE);
              noCoinsText.setVisibility(View.VISIBLE);
              countdownText.setVisibility(View.VISIBLE);
            }
          });
        }else {
          runOnUiThread(new Runnable() {
            @Override public void run() {
              coinsLeftText.setText("You have " + coinsLeft + " coins left");
              updateCoinIcons(coinsLeft);
              redeemButton.setEnabled(true);
              letsPlayButton.setVisibility(View.VISIBLE);
              coinsLeftText.setVisibility(View.VISIBLE);
              noCoinsText.setVisibility(View.INVISIBLE);
              countdownText.setVisibility(View.INVISIBLE);
            }
          });
        }
        // Keep polling while the coins have not been refilled yet
        if (prefs.getInt("availableCoins", 3) == 0) {
          AppLogger.log("Debug : Coin Still Zero : HomeScreen");
          // Re-posts whatever coinCheckRunnable currently holds. Polling goes on every 800 ms
          // until a non-zero count is stored, such as countdownRunnable's refill, or until
          // onDestroy clears coinHandler. Only an exact zero polls; a negative count draws the
          // empty state once.
          coinHandler.postDelayed(coinCheckRunnable,800);
        }
      }
    };
    coinHandler.post(coinCheckRunnable);

  }

  /**
   * Used by onCreate to decide whether to look up the app version.
   */
  public boolean isNetworkConnected() {
    ConnectivityManager cm =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // return true only if there is an active network and it is connected
    return null != activeNetwork && activeNetwork.isConnected();
  }

  /**
   * Formats seconds as m:ss, or as h:mm:ss from one hour up. For 3725, min is 62 and sec is 5; min
   * is at least 60, so hour becomes 1 and min 2, giving "1:02:05". For 59 the result is "0:59".
   */
  public String formatElapsed(long seconds) {
    long min = seconds / 60;
    seconds = seconds % 60;
    if (min >= 60) {
      long hour = min / 60;
      min = min % 60;
      return String.valueOf(hour) + ":" + ((min < 10) ? "0" + min : min) + ":"
          + ((seconds < 10) ? "0" + seconds : seconds);
    }
    return String.valueOf(min) + ":"
        + ((seconds < 10) ? "0" + seconds : seconds);
  }

  /**
   * While the toolbar is visible (TermsWebViewClient shows it after each page load), back is
   * ignored. The toolbar's navigation button is then the way out.
   */
  @Override public void onBackPressed() {
    if (toolbar.getVisibility() != View.VISIBLE) {
      super.onBackPressed();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_screen);
    context = HomeScreen.this;
    this.getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    blackoutView = findViewById(R.id.blackout);

    font = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");
    toolbar = (Toolbar) findViewById(R.id.toolbar);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    if (isNetworkConnected()) {
      loadAppVersion();
    }

    // Relaunches HomeScreen with CLEAR_TOP and NEW_TASK and finishes this instance, so the user
    // gets a freshly built home screen.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent=new Intent(HomeScreen.this , HomeScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
      }
    });
    // The two helpers below reassign prefs to the same store; the runnables and listeners later
    // read this field.
    prefs = getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);
    clearBackgroundFlag();
    resetActivityChange();
    profileButton = (Button) findViewById(R.id.userpro);
    webView = (WebView) findViewById(R.id.webview);
    int paytmTokens=prefs.getInt("tokens_cc_wallet", 0);
    int gpayTokens=prefs.getInt("tokens_cc", 0);
    int videoTokens=prefs.getInt("tokens_cc_video", 0);
    // Kept as a string sum of the three token keys, for example 5 + 0 + 2 gives "7". It is parsed
    // back into points only to test for zero.
    totalTokens=String.valueOf(paytmTokens+gpayTokens+videoTokens);
    int firstLevelPrefs=prefs.getInt("currentLevelPrefs", 0);
    int secondLevelPrefs=prefs.getInt("lastLevelPrefs", 0);

    long points=Long.parseLong(totalTokens);
    mobileNumber = prefs.getString("mobile_number", " ");
    String imei=prefs.getString("imei","1234512345");

    // "pickedUp" is reset to false with commit on every creation of this screen.
    SharedPreferences.Editor ed = prefs.edit();
    ed.putBoolean("pickedUp",false);
    ed.commit();


    noCoinsText = (TextView) findViewById(R.id.newnocoins);
    noPointsText = (TextView) findViewById(R.id.newnopoints);
    greetingText = (TextView) findViewById(R.id.tvHey);
    numberText = (TextView) findViewById(R.id.tvNumber);
    coinsLeftText = (TextView) findViewById(R.id.coinsLeft);
    letsPlayButton = (Button) findViewById(R.id.letsplayhome);
    remainingMoneyText = (TextView) findViewById(R.id.remainingMoney);
    redeemButton = (Button) findViewById(R.id.redeembthome);
    howToPlayText = (TextView) findViewById(R.id.htpc);
    termsText = (TextView) findViewById(R.id.tnc);
    coinOne = (ImageView) findViewById(R.id.homeCoinOne);
    coinTwo = (ImageView) findViewById(R.id.homeCoinTwo);
    coinThree = (ImageView) findViewById(R.id.homeCoinThree);
    pointsTemp=(TextView) findViewById(R.id.pointsTemp);
    countdownText = (TextView) findViewById(R.id.timer_coin_homescreen_portrait_tv);

    countdownText.setTypeface(font);
    greetingText.setTypeface(font);
    profileName = prefs.getString("myself_profile", "User");
    greetingText.setText("Hey! " + profileName);
    numberText.setTypeface(font);
    coinsLeftText.setTypeface(font);
    letsPlayButton.setTypeface(font);
    remainingMoneyText.setTypeface(font);
    pointsTemp.setTypeface(font);
    redeemButton.setTypeface(font);
    howToPlayText.setTypeface(font);
    termsText.setTypeface(font);
    noCoinsText.setTypeface(font);
    noPointsText.setTypeface(font);

    // The block after this one sets redeemButton again from the same sum, so that block decides
    // its final state.
    if(points==0){
      redeemButton.setVisibility(View.INVISIBLE);
    }



    numberText.setText(mobileNumber);
    // Defaults to 3 when the key has never been written.
    availableCoins = prefs.getInt("availableCoins", 3);


    int paytmTokens1=prefs.getInt("tokens_cc_wallet", 0);
    int gpayTokens1=prefs.getInt("tokens_cc", 0);
    int videoTokens1 =prefs.getInt("tokens_cc_video", 0);
    int totalPoints=paytmTokens1+gpayTokens1+videoTokens1;
    AppLogger.log("Debug : HomeScreen : availaleCoins : "+availableCoins);

    remainingMoneyText.setText(""+ totalTokens);

if(totalPoints==0){
  redeemButton.setEnabled(false);
  redeemButton.setVisibility(View.INVISIBLE);
  noPointsText.setVisibility(View.VISIBLE);
}else {
  redeemButton.setEnabled(true);
  redeemButton.setVisibility(View.VISIBLE);
  noPointsText.setVisibility(View.INVISIBLE);
}


    if (availableCoins < 1) {

      coinsLeftText.setText("You have no coins left");
      updateCoinIcons(0);
      letsPlayButton.setVisibility(View.INVISIBLE);
      coinsLeftText.setVisibility(View.INVISIBLE);
      noCoinsText.setVisibility(View.VISIBLE);
      countdownText.setVisibility(View.VISIBLE);

      long currentTime = System.currentTimeMillis() ;
      long timeToCompare = prefs.getLong("next_ts",0);

      // Seconds until "next_ts" (epoch milliseconds) plus 20. With next_ts 90,500 ms ahead,
      // integer division gives 90, plus 20 is 110, shown as "1:50". A missing key reads as 0 and
      // gives a large negative value, so the first run goes straight to the refill branch.
      long diffInSeconds =  (timeToCompare - currentTime)/1000 ;
      diffInSeconds = diffInSeconds +20 ;
      countdownSeconds = diffInSeconds;
      countdownRunnable = new Runnable() {
        @Override
        public void run() {
          AppLogger.log("Debug : HomeScreen diffInSeconds : "+countdownSeconds);

          if (countdownSeconds >= 0) {

            String time = formatElapsed(countdownSeconds);
            countdownText.setText(time);
            // At zero the coins are still unset, so refreshCoinViews starts its 800 ms poll. The
            // run one second later, at -1, writes the refill, and the poll then sees a non-zero
            // count and stops.
            if(countdownSeconds==0){
              refreshCoinViews();
              AppLogger.log("Debug : DiffSeconds Value Is Zero");
            }

            countdownSeconds--;
            // The runnable posts itself again every second. It stops once the count drops below
            // zero, or when onDestroy removes it from mainHandler.
            mainHandler.postDelayed(this, 1000);



          } else {

            // Countdown is over: refill the coins
            SharedPreferences.Editor editor = prefs.edit();
            // Committed synchronously before refreshCoinViews, so the refresh reads 3 rather than
            // the old zero. The runnable does not re-post itself after this.
            editor.putInt("availableCoins", 3);
            editor.commit();

            refreshCoinViews();

          }
        }
      };

      // The first tick runs on the next loop pass, so the countdown shows without a one-second
      // gap.
      mainHandler.post(countdownRunnable);
    } else {
      coinsLeftText.setText("You have " + availableCoins + " coins left");
      updateCoinIcons(availableCoins);
      redeemButton.setEnabled(true);
      letsPlayButton.setVisibility(View.VISIBLE);
      coinsLeftText.setVisibility(View.VISIBLE);
      noCoinsText.setVisibility(View.INVISIBLE);
      countdownText.setVisibility(View.INVISIBLE);
    }
    letsPlayButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Play starts only when DeviceCompat does not report the device as unsupported.
        // "iOneCrossed" then picks IntermediateLevelSelectScreenPortrait over MainActivity, and
        // this screen finishes either way.
        if(!DeviceCompat.isUnsupported()){

        if(prefs.getBoolean("iOneCrossed",false)){
          startActivity( new Intent(getApplicationContext(), IntermediateLevelSelectScreenPortrait.class));
          finish();
        }else {
          startActivity(new Intent(getApplicationContext(), MainActivity.class));
          finish();
        }
      }else{
          AlertDialog.Builder alertDialog=new AlertDialog.Builder(HomeScreen.this);
          alertDialog.setMessage("This device is not compatible with our application. Apologies for the inconvinience.");
          // Okay sends the user to the home launcher. finishAffinity then closes this activity and
          // the ones below it in the task that share its affinity.
          alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              Intent intent = new Intent(Intent.ACTION_MAIN);
              intent.addCategory(Intent.CATEGORY_HOME);
              startActivity(intent);
              ActivityCompat.finishAffinity(HomeScreen.this);
            }
          });
          alertDialog.show();
        }
      }
    });

    // Shows the web view, enables JavaScript, installs TermsWebViewClient, loads
    // GameConstants.privacyPolicyUrl and retitles the action bar. The toolbar appears once the
    // page finishes loading.
    termsText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new TermsWebViewClient());
        webView.loadUrl(GameConstants.privacyPolicyUrl);
        getSupportActionBar().setTitle("Terms and Condition");
      }
    });

    // Opens RewardsComingSoon with "fromClass" set to "HomeScreen" and finishes this screen.
    redeemButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent =new Intent(getApplicationContext(), RewardsComingSoon.class);
        intent.putExtra("fromClass","HomeScreen");
        startActivity(intent);
        finish();
      }
    });

    // The tutorial opens without finishing this screen, so back from it returns here.
    howToPlayText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), OnboardSlider.class);
        startActivity(intent);
      }
    });
  }

  @Override protected void onDestroy() {
    // Passing null removes every pending runnable from both handlers. This stops the countdown and
    // the coin polling before the activity is torn down.
    mainHandler.removeCallbacksAndMessages(null);
    coinHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
    CocoChaseApp.trackEvent(this,"HomeActivity");
  }
  @Override public void onPause() {
    // A cancelled Timer cannot schedule new tasks, so the field is set to null to make onResume
    // build a new one.
    if (refreshTimer != null) {
      refreshTimer.cancel();
      refreshTimer = null;
    }
    super.onPause();

  }

  @Override public void onResume() {

    if (refreshTimer==null){
      // Runs on the Timer's own thread, reads prefs there and calls refreshCoinViews on the UI
      // thread only when coins are above zero. The zero case is left to the countdown and its
      // polling.
      refreshTask = new TimerTask() {
        @Override
        public void run() {
          AppLogger.log("Debug : HomeScreen : Timertask Called");
          int coins=prefs.getInt("availableCoins", 3);

          if(coins>0){
            runOnUiThread(new Runnable() {
              @Override public void run() {
                refreshCoinViews();
              }
            });

          }
        }
      };

      refreshTimer = new Timer();
      // First run after 5 ms, then every 585,000 ms, which is 9 minutes 45 seconds.
      refreshTimer.schedule(refreshTask, 5, 585000);
    }else {
      AppLogger.log("Debug : Timer is already running");
    }

    super.onResume();
  }





  /**
   * Keeps links on the terms site's host inside the web view and hands any other link to an app
   * that handles ACTION_VIEW.
   */
  private class TermsWebViewClient extends WebViewClient {
    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // Showing the toolbar after each load is what makes onBackPressed ignore back from then on.
      toolbar.setVisibility(View.VISIBLE);
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // A matching host returns false so the web view loads the page itself. A different host
      // starts an ACTION_VIEW intent and returns true to cancel the load here.
      if (Uri.parse(GameConstants.privacyPolicyUrl).getHost().equals(Uri.parse(url).getHost())) {
        // This is my web site, so do not override; let my WebView load
        // the page
        return false;
      }
      // Otherwise, the link is not for a page on my site, so launch
      // another Activity that handles URLs
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      startActivity(intent);
      return true;
    }
  }

  @Override protected void onStart() {
    // The full-screen dialog is built on the first start and kept, so one still showing after a
    // restart is the one that the listeners below dismiss.
    if (dialog == null) {
      // Built with the full-screen black theme; the same instance is reused for every profile tap.
      dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
    // The listener is set again on each start. Each tap inflates a fresh layout into the same
    // dialog and shows blackoutView behind it.
    profileButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View arg0) {

        LayoutInflater li = LayoutInflater.from(arg0.getContext());
        View promptsView = li.inflate(R.layout.maindialog_new, null);
        blackoutView.setVisibility(View.VISIBLE);
        dialog.setContentView(promptsView);

        TextView walletTvDialog=(TextView) promptsView.findViewById(R.id.walletTvDialog);
        TextView rupeeTvDialog=(TextView) promptsView.findViewById(R.id.rupeeTvDialog);
        walletTvDialog.setTypeface(font);
        rupeeTvDialog.setTypeface(font);

        Button redeemDialog=(Button) promptsView.findViewById(R.id.redeemDialog);
        int levelTokens=prefs.getInt("tokens_cc",0);
        int walletTokens=prefs.getInt("tokens_cc_wallet",0);
        int videoTokens = prefs.getInt("tokens_cc_video", 0);
        // Same three-key token sum as the home screen. Zero gives the unselected background and
        // disables the dialog's redeem button.
        int total=levelTokens+walletTokens+videoTokens;
        rupeeTvDialog.setText(""+total);
        if(total==0){
          redeemDialog.setBackgroundResource(R.drawable.redeem_unsel);
          redeemDialog.setEnabled(false);
        }else {
          redeemDialog.setBackgroundResource(R.drawable.redeem_sel);
        }
        final ImageView sound = (ImageView) promptsView.findViewById(R.id.soundButton);
        ImageView profile = (ImageView) promptsView.findViewById(R.id.userkaprofile);
        final ImageView gear=(ImageView) promptsView.findViewById(R.id.dialogUpperGear);
        final ImageView share=(ImageView) promptsView.findViewById(R.id.dialogShare);

        // The gear only closes the dialog and hides the blackout.
        gear.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            dialog.dismiss();
            blackoutView.setVisibility(View.INVISIBLE);
          }
        });
        share.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            String shareMessage = GameConstants.shareMessage;

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, GameConstants.shareTitle));


          }
        });

        redeemDialog.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Dismisses the dialog before finishing this screen.
            Intent intent =new Intent(HomeScreen.this, RewardsComingSoon.class);
            intent.putExtra("fromClass","HomeScreen");
            startActivity(intent);
            dialog.dismiss();
            finish();
          }
        });

        profile.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // "profileOpened" is committed synchronously, so it is stored before
            // UserProfilePortrait starts.
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean("profileOpened",true);
            e.commit();
            Intent intent =new Intent(getApplicationContext(), UserProfilePortrait.class);
            intent.putExtra("fromClass","HomeScreen");
            startActivity(intent);
            dialog.dismiss();
            blackoutView.setVisibility(View.GONE);
            finish();
          }
        });

        // Opening the dialog applies the stored sound setting to the music stream: maximum volume
        // when on, zero when off. A missing key counts as on.
        soundOn = prefs.getBoolean("soundStatus", true);
        if (soundOn == true) {
          AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
          amanager.setStreamVolume(AudioManager.STREAM_MUSIC,
              amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
          sound.setImageResource(R.drawable.soundon);
        } else {
          AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
          amanager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
          sound.setImageResource(R.drawable.soundoff);
        }

        // Flips the stored "soundStatus" together with the stream volume and the icon. It reads
        // the pref fresh rather than the soundOn field, so repeated taps alternate correctly.
        sound.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            Boolean check = prefs.getBoolean("soundStatus", true);
            int maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (check == true) {
              amanager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
              SharedPreferences.Editor editor = prefs.edit();
              editor.putBoolean("soundStatus", false);
              editor.commit();
              sound.setImageResource(R.drawable.soundoff);
            } else {
              amanager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
              SharedPreferences.Editor editor = prefs.edit();
              editor.putBoolean("soundStatus", true);
              editor.commit();
              sound.setImageResource(R.drawable.soundon);
            }
          }
        });

        // A transparent window background lets blackoutView show through around the dialog's
        // layout.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
      }
    });
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        // The listener returns true for every key, so the dialog consumes all key presses; only
        // back dismisses it and hides the blackout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          dialog.dismiss();
          blackoutView.setVisibility(View.INVISIBLE);
        }
        return true;
      }
    });

    super.onStart();
  }
}
