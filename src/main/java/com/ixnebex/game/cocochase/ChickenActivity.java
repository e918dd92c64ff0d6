/*
 * Runs a fullscreen, landscape screen with two styled labels, a close button that finishes it and
 * a menu button that opens MainActivity and then finishes. It also shows a banner ad whose
 * openings are counted in the "cocoPrefs" preferences. A wallet button opens a fullscreen dialog
 * that shows the summed token counts, a redeem button, a profile link, a share action and a sound
 * toggle. The fields set in onCreate (prefs, typeface, blackoutView, walletButton) are read later
 * by onStart's listeners, so onCreate must run first, as the activity lifecycle ensures.
 * blackoutView is shown while the dialog is up and hidden when it closes.
 */
package com.ixnebex.game.cocochase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

public class ChickenActivity extends AppCompatActivity {
    AdView adView;
    Button closeButton;
    Button menuButton;
    /**
     * Loaded in onCreate and reloaded each time the wallet dialog opens; the toggle click reads
     * the preference directly, so after a toggle this field holds the old value until the dialog
     * is opened again.
     */
    boolean soundEnabled;
    /**
     * Private "cocoPrefs" store shared by every handler here for the sound setting, ad-open count,
     * token counters and the profile flag.
     */
    SharedPreferences prefs;
    /**
     * Overlay shown when the wallet dialog opens. Cancel and back set it INVISIBLE, which keeps
     * its layout space; the profile path sets it GONE.
     */
    View blackoutView;
    Typeface typeface;
    TextView coneLabel, ctwoLabel;
    Button walletButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chicken);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        blackoutView = findViewById(R.id.blackout);
        prefs = getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);
        // A missing key defaults to sound on.
        soundEnabled = prefs.getBoolean("soundStatus", true);
        walletButton = findViewById(R.id.userprobt);

        // add custom fonts
        typeface = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");
        coneLabel = findViewById(R.id.cone);
        ctwoLabel = findViewById(R.id.ctwo);
        closeButton = findViewById(R.id.cyb);
        menuButton = findViewById(R.id.cpm);
        coneLabel.setTypeface(typeface);
        ctwoLabel.setTypeface(typeface);
        closeButton.setTypeface(typeface);
        menuButton.setTypeface(typeface);

        // Initializes the ads SDK before the banner's first request below.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        adView = findViewById(R.id.adWin);
        // A translationZ of 10 lifts the banner above sibling views in drawing order, so the
        // blackout overlay or other views do not cover it.
        adView.setTranslationZ(10.0F);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener is attached after loadAd; only onAdOpened does work.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errno) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                SharedPreferences.Editor editor = prefs.edit();
                // Reads, increments and stores the count. A missing key starts at 0, so the first
                // opening stores 1. apply writes in the background.
                editor.putInt("adClick_count", prefs.getInt("adClick_count", 0) + 1);
                editor.apply();
                super.onAdOpened();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whatever activity is below this one in the back stack.
                finish();
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i1);
                // Finishing after the launch removes this screen, so back from MainActivity does
                // not return here.
                finish();
            }
        });

    }
 @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and passes this activity with its name as the label.
        CocoChaseApp.trackEvent(ChickenActivity.this,"ChickenActivity");
    }
    @Override
    protected void onStart() {
        // A new dialog is made on each onStart. It is reused for every wallet click until the next
        // start, and the wallet listener is rebound each time.
        final Dialog dialog = new Dialog(ChickenActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        walletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(v.getContext());
                // Inflated again on every click and set as the dialog's content, so each showing
                // gets new views and new listeners.
                View view = inflater.inflate(R.layout.maindialog_newtwo, null);
                blackoutView.setVisibility(View.VISIBLE);
                dialog.setContentView(view);
                final TextView walletTVDialog = view.findViewById(R.id.walletTvDialog);
                final TextView rupeeTVDialog = view.findViewById(R.id.rupeeTvDialog);
                walletTVDialog.setTypeface(typeface);
                rupeeTVDialog.setTypeface(typeface);
                Button redeemButton = view.findViewById(R.id.redeemDialog);
                // Sums three separately stored counters, each defaulting to 0. For example, 5, 0
                // and 3 show as 8.
                int rupeeCount=prefs.getInt("tokens_cc",0)+prefs.getInt("tokens_cc_wallet",0)+prefs.getInt("tokens_cc_video",0);
                rupeeTVDialog.setText(rupeeCount+"");//Set the rupee text here

                //If there are no rupees, set not clickable
                if (rupeeCount==0) {
                    redeemButton.setBackgroundResource(R.drawable.redeem_unsel);
                    redeemButton.setEnabled(false);
                }
                else
                    redeemButton.setBackgroundResource(R.drawable.redeem_sel);

                //Set sound button accoring to sound status and respond to click events
                final ImageView soundButton = view.findViewById(R.id.soundButton);
                ImageView kprofile = view.findViewById(R.id.userkaprofile);
                ImageView cancelDialog = view.findViewById(R.id.dialogUpperGear);
                ImageView dialogShare = view.findViewById(R.id.dialogShare);

                cancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes only the dialog; the activity stays.
                        dialog.dismiss();
                        blackoutView.setVisibility(View.INVISIBLE);
                    }
                });
                dialogShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String shareBody = GameConstants.shareMessage;
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(shareIntent, GameConstants.shareTitle));
                    }
                });
                redeemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "fromClass" extra names this screen as the one that launched the
                        // target.
                        Intent i = new Intent(getApplicationContext(), RewardsComingSoon.class);
                        i.putExtra("fromClass", "ChickenActivity");
                        startActivity(i);
                        // The dialog is dismissed before finish so its window is not left attached
                        // to a finishing activity.
                        dialog.dismiss();
                        finish();
                    }
                });
                kprofile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor=prefs.edit();
                        editor.putBoolean("profileOpened",true);
                        // commit writes synchronously, so the flag is stored before the profile
                        // activity starts.
                        editor.commit();
                        Intent i = new Intent(getApplicationContext(), UserProfileActivity.class);
                        i.putExtra("fromClass", "ChickenActivity");
                        startActivity(i);
                        dialog.dismiss();
                        blackoutView.setVisibility(View.GONE);
                        finish();
                    }
                });
                // Opening the dialog also forces the music stream to its maximum or to 0,
                // depending on the stored setting, overriding the current system volume.
                soundEnabled = prefs.getBoolean("soundStatus", true);
                if (soundEnabled) {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    soundButton.setImageResource(R.drawable.soundon);
                } else {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            0, 0);
                    soundButton.setImageResource(R.drawable.soundoff);

                }
                soundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        // Uses the stored value, not the soundEnabled field, so repeated taps
                        // alternate correctly within one showing.
                        boolean soundStatus = prefs.getBoolean("soundStatus", true);
                        // Raising the volume sets the stream to its maximum, not to any earlier
                        // level.
                        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        if (soundStatus) {
                            audioManager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    0, 0);
                            // Turn sound off
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("soundStatus", false);
                            editor.commit();
                            soundButton.setImageResource(R.drawable.soundoff);
                        } else {
                            //Turn sound on with media volume max
                            audioManager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    max, 0);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("soundStatus", true);
                            editor.commit();
                            soundButton.setImageResource(R.drawable.soundon);
                        }
                    }
                });
                // A transparent window background lets the inflated layout's own background show
                // instead of the theme's black.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
            }
        });
        // Registered once per onStart on the reused dialog.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back closes the dialog and hides the overlay.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    blackoutView.setVisibility(View.INVISIBLE);
                }
                // Returns true for every key, so all key events are consumed while the dialog is
                // showing.
                return true;
            }
        });
        // super.onStart is called after the listeners are set up.
        super.onStart();
    }
}
