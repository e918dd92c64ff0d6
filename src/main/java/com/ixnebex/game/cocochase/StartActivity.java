/*
 * A portrait start screen that resets the game's stored progress each time it is created. onCreate
 * sets pickedUp to false, the current level to 1, the twenty level thresholds, the coins to 3 and
 * the five crossed flags to false. On API levels below 21 it also starts the two timer services.
 * It then adds a StartFragment to the fragment frame. The public show and hide methods add or hide
 * the two fragments in that same container.
 */
package com.ixnebex.game.cocochase;

import ui.StartFragment;
import ui.HowToFragment;

import util.AppLogger;
import util.PushRegistrar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ixnebex.game.cocochase.service.MasterService;
import com.ixnebex.game.cocochase.service.TenMinuteService;

public class StartActivity extends AppCompatActivity {

    HowToFragment coinsFragment;
    WebView webView;
    StartFragment mobileFragment;

    SharedPreferences prefs;

    public StartActivity() {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }


    String mobileNumber;


    private void seedLevelPrefs(){
        SharedPreferences.Editor editor = getSharedPreferences("cocoPrefs",MODE_PRIVATE).edit();
        // From the third entry on, each value is the sum of the two before it: 10+20=30, 20+30=50,
        // up to 41810+67650=109460. Index i is stored as "level"+(i+1), so "level1" holds 10 and
        // "level20" holds 109460.
        int[] levelValues = {10, 20, 30, 50, 80, 130, 210, 340, 550, 890, 1440, 2330, 3770, 6100, 9870, 15970, 25840, 41810, 67650, 109460};
        for (int index = 0; index < levelValues.length; index++) {
            editor.putInt("level" + (index + 1), levelValues[index]);
        }
        // Every creation of this screen overwrites the coin count with 3, whatever it was before.
        editor.putInt("availableCoins", 3);
        // commit writes synchronously, so the values are on disk before the services are started
        // below.
        editor.commit();
    }

    private void resetCrossedFlags(){
        SharedPreferences.Editor editor = getSharedPreferences("cocoPrefs", MODE_PRIVATE).edit();
        editor.putBoolean("iOneCrossed", false);
        editor.putBoolean("iThreeCrossed", false);
        editor.putBoolean("iSixCrossed", false);
        editor.putBoolean("iTenCrossed", false);
        editor.putBoolean("iFifteenCrossed", false);
        editor.commit();
    }

    private void resetCurrentLevel(){
        SharedPreferences.Editor edtPrefs;
        edtPrefs = getSharedPreferences("cocoPrefs", MODE_PRIVATE).edit();
        edtPrefs.putInt("currentLevelPrefs", 1);
        // apply writes in the background. Level 1 is the starting level on every visit.
        edtPrefs.apply();
    }

    public void showCoinsFragment() {
        // Each call adds a new instance with add, not replace, so fragments added earlier stay in
        // the container beneath it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        coinsFragment = new HowToFragment();
        ft.add(R.id.fragment_frame_layout, coinsFragment);
        ft.commit();

    }

    public void showMobileFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mobileFragment = new StartFragment();
        ft.add(R.id.fragment_frame_layout, mobileFragment);
        ft.commit();
    }

    public void hideCoinsFragment() {
        // Does nothing unless showCoinsFragment has run on this instance. It only hides the
        // fragment, which stays in the manager.
        if (coinsFragment != null)
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(coinsFragment);
            ft.commit();
        }
    }

    public void hideMobileFragment()
    {
        if (mobileFragment != null)
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(mobileFragment);
            ft.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        prefs= getSharedPreferences("cocoPrefs",MODE_PRIVATE);

        // Falls back to "9999999999" when no number is stored. Here the value is used only in the
        // log line.
        mobileNumber = prefs.getString("mobile_number", "9999999999");
        PushRegistrar.register(getApplicationContext());
        String imei= prefs.getString("imei", "uc");

        AppLogger.log("Jordan:StartActivity:Mobile Number:"+mobileNumber);

        SharedPreferences.Editor editor =prefs.edit();
        // Cleared on each creation, alongside the level and coin resets that follow.
        editor.putBoolean("pickedUp",false);
        editor.commit();



        webView=(WebView) findViewById(R.id.webview);

        // Resetting Saved preferences
        resetCurrentLevel();
        seedLevelPrefs();
        resetCrossedFlags();
        // Below API 21 the timer services bring the coins back. Started once here, after the
        // coins are set to 3, their first run changes nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(new Intent(getApplicationContext(), TenMinuteService.class));
            startService(new Intent(getApplicationContext(), MasterService.class));
        }

        // On a new instance mobileFragment is still null, so the hide does nothing and the show
        // adds the first StartFragment.
        hideMobileFragment();
        showMobileFragment();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CocoChaseApp.trackEvent(this,"StartActivity");
    }
}
