/*
 * Steps through fixed how-to-play texts in portrait. showPage shows the text at index page and
 * labels the button, and each tap either advances the index or, on the last page, finishes and
 * returns to the opener.
 */
package com.ixnebex.game.cocochase;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * How to play: a few pages stepped through with one button; the last page returns to the opener.
 */
public class OnboardSlider extends AppCompatActivity {
    final String[] pages = {
            "Each round costs one of your 3 coins.",
            "Catch the coco: tap it before the 10-second countdown ends.",
            "Each won level pays points, more as the levels go up.",
            "Levels 1, 3, 6, 10 and 15 are checkpoints you can restart from once passed.",
            "Spent coins come back over time."
    };
    /**
     * Index into pages, from 0 to pages.length - 1; the click handler never moves it past the last
     * page.
     */
    int page = 0;
    TextView pageText;
    Button nextButton;
    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard_slider);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        pageText = (TextView) findViewById(R.id.pageTv);
        nextButton = (Button) findViewById(R.id.nextBt);

        font = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");
        pageText.setTypeface(font);
        nextButton.setTypeface(font);
        // Fills in page 0 and its button label before any tap.
        showPage();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 pages, taps at index 0 to 3 advance and a tap at index 4 finishes.
                if (page == pages.length - 1) {
                    finish();
                } else {
                    page++;
                    showPage();
                }
            }
        });
    }

    private void showPage() {
        pageText.setText(pages[page]);
        // The last page reads "Got it", since its tap closes the screen.
        nextButton.setText(page == pages.length - 1 ? "Got it" : "Next");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the screen name once it is destroyed.
        CocoChaseApp.trackEvent(this, "OnboardSlider");
    }
}
