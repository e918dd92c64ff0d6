/*
 * Lets the player pick one of five intermediate levels (1, 3, 6, 10 and 15) in landscape. A level
 * is playable only if its unlock flag is set in the "cocoPrefs" preferences. onCreate binds the
 * views, locks every level, unlocks the flagged ones and then wires the buttons, in that order.
 * Choosing a level writes its number to the same preferences under "currentLevelPrefs" and opens
 * MainActivity. Leaving goes to HomeScreenLandscape, and the preferences are the only state this
 * screen hands to the game.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class IntermediateLevelSelectScreen extends AppCompatActivity {

    Button backButton;

    /**
     * One button per level. Each starts disabled in resetLevelViews and is enabled only when its
     * own flag is true, so the five unlocks do not depend on each other.
     */
    Button level1Button;
    Button level3Button;
    Button level6Button;
    Button level10Button;
    Button level15Button;


    Typeface typeface;
    TextView titleText;
    TextView level1Text;
    TextView level3Text;
    TextView level6Text;
    TextView level10Text;
    TextView level15Text;

    /**
     * The points labels and chip images stay INVISIBLE, which keeps their layout space, unless the
     * matching level is unlocked.
     */
    TextView points1Text;
    TextView points3Text;
    TextView points6Text;
    TextView points10Text;
    TextView points15Text;

    ImageView chip1Image;
    ImageView chip3Image;
    ImageView chip6Image;
    ImageView chip10Image;
    ImageView chip15Image;
    /**
     * Assigned in onCreate before showUnlockedLevels and the click listeners read or write it.
     */
    SharedPreferences prefs;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), HomeScreenLandscape.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intermediate_level_select_screen);
        // Full screen with a fixed landscape orientation; the portrait twin of this screen uses
        // its own layout and orientation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The same "cocoPrefs" file holds both the unlock flags and the chosen level.
        prefs = getSharedPreferences("cocoPrefs", MODE_PRIVATE);
        // Loaded before bindViews, which applies it to the title, level, points and back labels.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");
        bindViews();
        // Every level is locked first and the stored flags are applied only afterwards. That way a
        // level without a flag ends up disabled with its chip and points hidden, whatever the
        // layout sets for them.
        resetLevelViews();
        showUnlockedLevels();
        setButtonListeners();

    }

    /**
     * Reads the five unlock flags. For each true one it enables the button, swaps in the active
     * background and reveals the chip and points. A key that was never written reads as false, so
     * on a first run all five levels stay locked. With only iSixCrossed true, just the level 6
     * button becomes usable.
     */
    private void showUnlockedLevels() {
        boolean iOneCrossed = prefs.getBoolean("iOneCrossed", false);
        boolean iThreeCrossed = prefs.getBoolean("iThreeCrossed", false);
        boolean iSixCrossed = prefs.getBoolean("iSixCrossed", false);
        boolean iTenCrossed = prefs.getBoolean("iTenCrossed", false);
        boolean iFifteenCrossed = prefs.getBoolean("iFifteenCrossed", false);

        if (iOneCrossed) {
            level1Button.setEnabled(true);
            level1Button.setBackgroundResource(R.drawable.ibt_active);
            chip1Image.setVisibility(View.VISIBLE);
            points1Text.setVisibility(View.VISIBLE);
        }

        if (iThreeCrossed) {
            level3Button.setEnabled(true);
            level3Button.setBackgroundResource(R.drawable.ibt_active);
            chip3Image.setVisibility(View.VISIBLE);
            points3Text.setVisibility(View.VISIBLE);
        }
        if (iSixCrossed) {
            level6Button.setEnabled(true);
            level6Button.setBackgroundResource(R.drawable.ibt_active);
            chip6Image.setVisibility(View.VISIBLE);
            points6Text.setVisibility(View.VISIBLE);
        }

        if (iTenCrossed) {
            level10Button.setEnabled(true);
            level10Button.setBackgroundResource(R.drawable.ibt_active);
            chip10Image.setVisibility(View.VISIBLE);
            points10Text.setVisibility(View.VISIBLE);
        }

        if (iFifteenCrossed) {
            level15Button.setEnabled(true);
            level15Button.setBackgroundResource(R.drawable.ibt_active);
            chip15Image.setVisibility(View.VISIBLE);
            points15Text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view in the inflated layout and applies the shared typeface to the text
     * views. It must run after setContentView and before any method that touches these fields, or
     * those fields would still be null.
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setTypeface(typeface);


        level1Button = (Button) findViewById(R.id.level1_bt);
        level3Button = (Button) findViewById(R.id.level3_bt);
        level6Button = (Button) findViewById(R.id.level6_bt);
        level10Button = (Button) findViewById(R.id.level10_bt);
        level15Button = (Button) findViewById(R.id.level15_bt);

        chip1Image = (ImageView) findViewById(R.id.chip1_iv);
        chip3Image = (ImageView) findViewById(R.id.chip3_iv);
        chip6Image = (ImageView) findViewById(R.id.chip6_iv);
        chip10Image = (ImageView) findViewById(R.id.chip10_iv);
        chip15Image = (ImageView) findViewById(R.id.chip15_iv);


        level1Text = (TextView) findViewById(R.id.level1_tv);
        level1Text.setTypeface(typeface);

        level3Text = (TextView) findViewById(R.id.level3_tv);
        level3Text.setTypeface(typeface);

        level6Text = (TextView) findViewById(R.id.level6_tv);
        level6Text.setTypeface(typeface);

        level10Text = (TextView) findViewById(R.id.level10_tv);
        level10Text.setTypeface(typeface);

        level15Text = (TextView) findViewById(R.id.level15_tv);
        level15Text.setTypeface(typeface);

        points1Text = (TextView) findViewById(R.id.points1_tv);
        points1Text.setTypeface(typeface);

        points3Text = (TextView) findViewById(R.id.points3_tv);
        points3Text.setTypeface(typeface);

        points6Text = (TextView) findViewById(R.id.points6_tv);
        points6Text.setTypeface(typeface);

        points10Text = (TextView) findViewById(R.id.points10_tv);
        points10Text.setTypeface(typeface);

        points15Text = (TextView) findViewById(R.id.points15_tv);
        points15Text.setTypeface(typeface);

        backButton = (Button) findViewById(R.id.back_bt);
        backButton.setTypeface(typeface);
    }

    /**
     * Sets the locked baseline: chips and points hidden, buttons disabled. Backgrounds are left as
     * the layout defines them, and only showUnlockedLevels changes them.
     */
    private void resetLevelViews() {

        chip1Image.setVisibility(View.INVISIBLE);
        chip3Image.setVisibility(View.INVISIBLE);
        chip6Image.setVisibility(View.INVISIBLE);
        chip10Image.setVisibility(View.INVISIBLE);
        chip15Image.setVisibility(View.INVISIBLE);

        points1Text.setVisibility(View.INVISIBLE);
        points3Text.setVisibility(View.INVISIBLE);
        points6Text.setVisibility(View.INVISIBLE);
        points10Text.setVisibility(View.INVISIBLE);
        points15Text.setVisibility(View.INVISIBLE);


        level1Button.setEnabled(false);
        level3Button.setEnabled(false);
        level6Button.setEnabled(false);
        level10Button.setEnabled(false);
        level15Button.setEnabled(false);

    }


    /**
     * Each level button stores its level number and launches the game; the five handlers differ
     * only in that number.
     */
    private void setButtonListeners() {


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the same place as onBackPressed, but without the default back handling.
                startActivity(new Intent(getApplicationContext(), HomeScreenLandscape.class));
                finish();
            }
        });


        level1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the stored level is in place before MainActivity
                // is started. The Intent carries no extras, which leaves currentLevelPrefs as the
                // only hand-off.
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putInt("currentLevelPrefs", 1);
                prefsEditor.commit();
                startActivity(new Intent(IntermediateLevelSelectScreen.this, MainActivity.class));
                // Finishing removes this screen from the back stack once the game has been
                // launched.
                finish();
            }
        });


        level3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                // Same sequence as level 1 with the value 3. The stored number is the level
                // itself, not a button index.
                prefsEditor.putInt("currentLevelPrefs", 3);
                prefsEditor.commit();
                startActivity(new Intent(IntermediateLevelSelectScreen.this, MainActivity.class));
                finish();
            }
        });


        level6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putInt("currentLevelPrefs", 6);
                prefsEditor.commit();
                startActivity(new Intent(IntermediateLevelSelectScreen.this, MainActivity.class));
                finish();
            }
        });


        level10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putInt("currentLevelPrefs", 10);
                prefsEditor.commit();
                startActivity(new Intent(IntermediateLevelSelectScreen.this, MainActivity.class));
                finish();
            }
        });


        level15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                // Level 15 is the last of the five. Adding a level would mean a new button, flag,
                // chip, points label and handler in each method above.
                prefsEditor.putInt("currentLevelPrefs", 15);
                prefsEditor.commit();
                startActivity(new Intent(IntermediateLevelSelectScreen.this, MainActivity.class));
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this screen's name to CocoChaseApp.trackEvent when the activity is destroyed,
        // which includes after each finish call above.
        CocoChaseApp.trackEvent(this, "IntermediateLevelScreen");
    }
}
