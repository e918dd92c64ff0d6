/*
 * A landscape placeholder screen that shows a title and a back button in the game font. onCreate
 * reads the "fromClass" extra that says which screen opened it, binds the views and the
 * preferences, and clears the "activityChange" flag. The back button then starts the activity that
 * matches that extra and finishes this one.
 */
package com.ixnebex.game.cocochase;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RewardsComingSoon extends AppCompatActivity {

    TextView titleText;
    Button backButton;
    Typeface font;
    SharedPreferences prefs;
    /**
     * "temp" is only the starting value, because onCreate overwrites it with the "fromClass"
     * extra. As a name, "temp" leads back to HomeScreenLandscape.
     */
    String sourceClass="temp";

    private void resetActivityState() {


        clearActivityChange();
    }

    private void clearActivityChange()
    {
        // apply writes the value in the background. Nothing in this screen reads the flag back
        // afterwards.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("activityChange",false);
        editor.apply();
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the names in order. Each match starts that screen and finishes this one.
                // A name not in the list does nothing, and the screen stays open.
                if (sourceClass.equals("HomeScreen"))
                {
                    startActivity(new Intent(getApplicationContext(), HomeScreen.class));
                    finish();
                } else if (sourceClass.equals("HomeScreenLandscape")) {
                    startActivity(new Intent(getApplicationContext(), HomeScreenLandscape.class));
                    finish();
                } else if (sourceClass.equals("MainActivity")){
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } else if (sourceClass.equals("ChickenActivity")) {
                    startActivity(new Intent(getApplicationContext(), ChickenActivity.class));
                    finish();
                } else if (sourceClass.equals("VaultActivity")) {
                    startActivity(new Intent(getApplicationContext(), VaultActivity.class));
                    finish();
                }else if (sourceClass.equals("temp")) {
                    startActivity(new Intent(getApplicationContext(), HomeScreenLandscape.class));
                    finish();
                }
            }
        });
    }

    private void bindViews() {
        titleText=(TextView)findViewById(R.id.rc_tv);
        backButton=(Button)findViewById(R.id.back_rc);


        font =Typeface.createFromAsset(getAssets(),"fonts/nfont.ttf");

        titleText.setTypeface(font);
        backButton.setTypeface(font);

        // prefs is set here, so resetActivityState, which writes through it, has to run after
        // bindViews, as onCreate arranges.
        prefs =getSharedPreferences("cocoPrefs",MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_coming_soon);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

         // Read before the listener is set, so the back button sees the screen name that came with
         // the intent.
         sourceClass = getIntent().getExtras().getString("fromClass");

        bindViews();
        setupBackButton();
        resetActivityState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CocoChaseApp.trackEvent(this,"RewardsComingSoon");
    }
}
