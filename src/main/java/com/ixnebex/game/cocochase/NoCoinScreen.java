/*
 * Shown in place of a round when MainActivity finds no coins. Its fullscreen landscape layout has
 * two buttons in the asset font, leading to LaterScreen or the landscape home screen, and each
 * finishes this screen so back does not return to it.
 */
package com.ixnebex.game.cocochase;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown instead of a round when no coins are left.
 */
public class NoCoinScreen extends AppCompatActivity {
    TextView noCoinText;
    Button laterButton, homeButton;
    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_coin_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        noCoinText = (TextView) findViewById(R.id.noCoinTv);
        laterButton = (Button) findViewById(R.id.laterBt);
        homeButton = (Button) findViewById(R.id.homeBt);

        // Same asset font as the other screens, loaded again on each creation.
        font = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");
        noCoinText.setTypeface(font);
        laterButton.setTypeface(font);
        homeButton.setTypeface(font);

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LaterScreen.class);
                // Tells LaterScreen it was opened from here; "nocoin" marks this screen.
                intent.putExtra("fromClass", "nocoin");
                startActivity(intent);
                finish();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the landscape home screen rather than starting another round.
                startActivity(new Intent(getApplicationContext(), HomeScreenLandscape.class));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the screen name once it is destroyed, as happens after either button.
        CocoChaseApp.trackEvent(this, "NoCoinScreen");
    }
}
