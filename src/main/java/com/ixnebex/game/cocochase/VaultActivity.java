/*
 * Shows the player's reward total in landscape, taken as the sum of three token counters in
 * "cocoPrefs", next to a banner ad whose opens are counted. Back returns to HomeScreenLandscape
 * and takes one from "availableCoins". onStart prepares a full-screen dialog that the profile
 * button rebuilds on every click. The dialog shows the same total, gates redeem on it, shares a
 * message, toggles sound by setting the music stream volume and "soundStatus" together, and opens
 * UserProfileActivity tagged "VaultActivity". blackoutView is shown while the dialog is up and
 * hidden again by the gear, back-key and profile paths.
 */
package com.ixnebex.game.cocochase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

public class VaultActivity extends AppCompatActivity{
TextView vaultText;
int levelId = 0;
Button backButton;
String rewardPoints;
android.content.SharedPreferences prefs;
AdView adView;
Typeface font;
boolean soundOn;
Button profileButton;
/**
 * Dimming view shown under the dialog. It is set back to INVISIBLE on gear or back, and to GONE
 * when leaving for the profile.
 */
View blackoutView;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_vault);
	blackoutView = findViewById(R.id.blackout);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	 prefs = getSharedPreferences("cocoPrefs", Activity.MODE_PRIVATE);
	 soundOn = prefs.getBoolean("soundStatus", true);
		String mobileNumber = prefs.getString("mobile_number", "9999999999");
		String imeiNum = prefs.getString("imei", "1234512345");
		int currentLevelPrefs = prefs.getInt("currentLevelPrefs", 0);
		profileButton = (Button)findViewById(R.id.userprobt);
		levelId = prefs.getInt("level_id", 0);
		// Total of three counters formatted as text: tokens_cc 5, tokens_cc_wallet 3 and
		// tokens_cc_video 2 give "10". Missing keys count as 0.
		rewardPoints = String.valueOf(prefs.getInt("tokens_cc", 0)+prefs.getInt("tokens_cc_wallet", 0)+
				prefs.getInt("tokens_cc_video", 0));
	vaultText = (TextView)findViewById(R.id.vault1);
	backButton = (Button)findViewById(R.id.back_bt);
	
	font  = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");
	vaultText.setTypeface(font);
	backButton.setTypeface(font);
	
	int coinExtra = prefs.getInt("tokens_cc", 0);
	int walletTokens = prefs.getInt("tokens_cc_wallet", 0);
	
	//Google Ad - Start
			MobileAds.initialize(this, "ca-app-pub-0000000000000000~2222222222");
				adView = (AdView) findViewById(R.id.adWin);
				adView.setTranslationZ(10f); //Setting z-index
				
				// Set once in onCreate; the dialog re-reads the counters each time it opens.
				vaultText.setText("Hello! You have " + rewardPoints + " reward points in your safe");
				
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				
				
				
				//Ad Listener
				adView.setAdListener(new AdListener(){

					// Counts opens in "adClick_count" with apply(), which writes asynchronously,
					// unlike the commit() counters on the profile screen.
					@Override
					public void onAdOpened() {
						Editor editor = prefs.edit();
						int adClickValue = prefs.getInt("adClick_count", 0);
						editor.putInt("adClick_count", adClickValue+1);
						editor.apply();
						super.onAdOpened();
					}

					@Override
					public void onAdClosed() {
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
					}

					@Override
					public void onAdLeftApplication() {
					}

					@Override
					public void onAdLoaded() {
					}

				});
	//Google Ad - End
	backButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// finish() does not end this method, so spendCoin still runs after the next screen is
			// started.
			Intent intent = new Intent(getApplicationContext(), HomeScreenLandscape.class);
			startActivity(intent);
			finish();
			spendCoin();
		}
	});
}

@Override
public void onDestroy() {
	super.onDestroy();
CocoChaseApp.trackEvent(this, "ValueActivity");
}

/**
 * Decrements "availableCoins", starting from 3 when the key is missing, so the first call stores
 * 2. There is no lower bound, so 0 becomes -1.
 */
private void spendCoin()
{
	int coin = prefs.getInt("availableCoins", 3);
	Editor editor = prefs.edit();
	editor.putInt("availableCoins", coin-1);
	editor.apply();
	
}

@Override
protected void onStart() {
	// One dialog per onStart call. Each profile click inflates a fresh layout into it and rebinds
	// every listener, so state such as a disabled redeem button does not carry over between
	// openings.
	final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	profileButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			LayoutInflater inf = LayoutInflater.from(view.getContext());
			View dialogView = inf.inflate(R.layout.maindialog_newtwo, null);
			blackoutView.setVisibility(View.VISIBLE);
			dialog.setContentView(dialogView);
			/*---------------------------------Dialog Item initializing---------------------------*/
			TextView walletTv = (TextView)dialogView.findViewById(R.id.walletTvDialog);
			TextView rupeeTv = (TextView)dialogView.findViewById(R.id.rupeeTvDialog);
			walletTv.setTypeface(font);
			rupeeTv.setTypeface(font);
			Button redeemButton = (Button)dialogView.findViewById(R.id.redeemDialog);
			int coinExtra = prefs.getInt("tokens_cc", 0);
			int walletTokens = prefs.getInt("tokens_cc_wallet", 0);
			int videoTokens = prefs.getInt("tokens_cc_video", 0);
			// The counters are re-read here rather than taken from rewardPoints, so the dialog
			// shows their values at the moment it opens.
			rupeeTv.setText("" + (coinExtra+walletTokens+videoTokens));
			// A zero total greys out and disables redeem. Otherwise only the drawable changes, and
			// the freshly inflated button keeps its layout's enabled state.
			if(coinExtra+walletTokens+videoTokens == 0)
			{
				redeemButton.setBackgroundResource(R.drawable.redeem_unsel);
				redeemButton.setEnabled(false);
			}
			else{
				redeemButton.setBackgroundResource(R.drawable.redeem_sel);
			}
			final ImageView soundButton = (ImageView)dialogView.findViewById(R.id.soundButton);
			ImageView kaProfile = (ImageView)dialogView.findViewById(R.id.userkaprofile);
			final ImageView diaGear = (ImageView)dialogView.findViewById(R.id.dialogUpperGear);
			final ImageView diaShare = (ImageView)dialogView.findViewById(R.id.dialogShare);
			diaGear.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Closes the dialog without leaving the activity.
					dialog.dismiss();
					blackoutView.setVisibility(View.INVISIBLE);
				}
			});
		
			diaShare.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					 String message = GameConstants.shareMessage;
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("text/plain");
						share.putExtra(Intent.EXTRA_TEXT, message);
						startActivity(Intent.createChooser(share, GameConstants.shareTitle));
				}
			});
			
			/*---------------------------------Dialog Item initializing---------------------------*/
			
			redeemButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tags the intent with "VaultActivity", as the profile link does, then
					// dismisses the dialog and finishes this screen.
					Intent intent = new Intent(getApplicationContext(), RewardsComingSoon.class);
					intent.putExtra("fromClass", "VaultActivity");
					startActivity(intent);
					dialog.dismiss();
					finish();
				}
			});
			
			kaProfile.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sets "profileOpened" with a synchronous commit before starting
					// UserProfileActivity, whose close button clears it again.
					Editor editor = prefs.edit();					
					
					editor.putBoolean("profileOpened", true);
					editor.commit();
					
					Intent intent = new Intent(getApplicationContext(), UserProfileActivity.class);
					intent.putExtra("fromClass", "VaultActivity");
					startActivity(intent);
					dialog.dismiss();
					blackoutView.setVisibility(View.GONE);
					finish();
				}
			});
			
			// Re-read on every opening and applied to the music stream: on means full volume and
			// off means 0. Any volume chosen with the hardware keys is therefore reset when the
			// dialog shows.
			soundOn = prefs.getBoolean("soundStatus", true);
			if(soundOn)
			{
				AudioManager aManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				int maxStreamVolume = aManager.getStreamMaxVolume(aManager.STREAM_MUSIC);
				aManager.setStreamVolume(aManager.STREAM_MUSIC, maxStreamVolume, 0);
				soundButton.setImageResource(R.drawable.soundon);
			} else
			{
				AudioManager aManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				aManager.setStreamVolume(aManager.STREAM_MUSIC, 0, 0);
				soundButton.setImageResource(R.drawable.soundoff);
			} 
			
			soundButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					AudioManager aManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE); 
					// Toggles from the stored flag rather than the soundOn field, which this
					// listener does not update. The volume, the flag and the icon change together.
					boolean sound = prefs.getBoolean("soundStatus", true);
					int maxStreamVolume = aManager.getStreamMaxVolume(aManager.STREAM_MUSIC);
					
					if(sound)
					{
						aManager.setStreamVolume(aManager.STREAM_MUSIC, 0, 0);
						Editor editor = prefs.edit();
						editor.putBoolean("soundStatus", false);
						editor.commit();
						
						soundButton.setImageResource(R.drawable.soundoff);
					}
					else
					{
						aManager.setStreamVolume(aManager.STREAM_MUSIC, maxStreamVolume, 0);
						Editor editor = prefs.edit();
						editor.putBoolean("soundStatus", true);
						editor.commit();
						soundButton.setImageResource(R.drawable.soundon);
					}
				}
			});

			// Transparent window background, so only the inflated layout is drawn over the
			// blackout view.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.show();
			
			
		}
	});

	  // Back key closes the dialog; all keys are consumed
	  dialog.setOnKeyListener(new Dialog.OnKeyListener() {

		    @Override
		    public boolean onKey(
		        DialogInterface arg0, int keyCode, KeyEvent event) {
		    	
		    	// blackoutView is hidden here too, matching the gear button.
		    	if (keyCode == KeyEvent.KEYCODE_BACK) {

		        	dialog.dismiss();
					blackoutView.setVisibility(View.INVISIBLE);
		        	
		       }
		    	
		    	return true;
		    }
		});

	// The listeners are set before super.onStart(); profileButton already exists because onCreate
	// bound it.
	super.onStart();
}
}
