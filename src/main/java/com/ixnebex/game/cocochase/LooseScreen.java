/*
 * Shows the lost-round screen in fullscreen landscape and applies one asset font to its text and
 * three buttons. Each button sends the player to another screen and finishes this one, so back
 * does not return to it.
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
 * Shown when the countdown ends before the coco is caught. Retry replays the same level.
 */
public class LooseScreen extends AppCompatActivity {
    TextView lostText;
    Button retryButton, laterButton, homeButton;
    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loose_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        lostText = (TextView) findViewById(R.id.lostTv);
        retryButton = (Button) findViewById(R.id.retryBt);
        laterButton = (Button) findViewById(R.id.laterBt);
        homeButton = (Button) findViewById(R.id.homeBt);

        // The font file is loaded again on every creation, the same way the other screens load it.
        font = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");
        lostText.setTypeface(font);
        retryButton.setTypeface(font);
        laterButton.setTypeface(font);
        homeButton.setTypeface(font);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity reads currentLevelPrefs again and charges another coin. A loss
                // leaves that value as it was, so the same level replays, or NoCoinScreen opens
                // when no coins remain.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LaterScreen.class);
                // Tells LaterScreen which screen opened it; "loosescreen" marks this one.
                intent.putExtra("fromClass", "loosescreen");
                startActivity(intent);
                finish();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HomeScreenLandscape.class));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports this screen's name once it is destroyed, as happens after any button finishes
        // it.
        CocoChaseApp.trackEvent(this, "LooseScreen");
    }
}
