/*
 * A full-screen reward screen that shows its texts in the game font and plays the translate
 * animation on the image. After 1500 ms a Handler on the main thread starts MainActivity with
 * CLEAR_TOP and the string extra chipanimation set to "yes", and then finishes this screen.
 */
package com.ixnebex.game.cocochase;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TokenReward extends AppCompatActivity {

    TextView youRewardedText, thousandTokensText;
    Typeface font;
    ImageView congratsImage;
    Animation translateAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_reward);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        font = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");

        youRewardedText = (TextView) findViewById(R.id.youarerewardedtv);
        thousandTokensText = (TextView) findViewById(R.id.thousandTokens);
        congratsImage = (ImageView) findViewById(R.id.congratsTV);

        youRewardedText.setTypeface(font);
        thousandTokensText.setTypeface(font);

        translateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
        congratsImage.startAnimation(translateAnimation);

        // The runnable runs once, 1500 ms after onCreate, on the main thread where the Handler was
        // created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are closed and it is brought to the front rather than stacked again.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("chipanimation", "yes");
                startActivity(i);
                finish();
            }
        }, 1500);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CocoChaseApp.trackEvent(this,"TokenReward");
    }

}
