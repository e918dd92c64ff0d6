/*
 * Edits the player profile in landscape: onCreate fills the form from the "cocoPrefs" store
 * (gender, self-description, email, mobile number) and wires the listeners. The two images act as
 * a radio pair whose choice lives in maleSelected. On save, that flag becomes "male" or "female",
 * and saveProfile writes all four keys and leaves. Both save and close go back to the screen named
 * by the "fromClass" extra, which is held in sourceClass; close also clears "profileOpened". A
 * banner ad counts its loads and its opens in separate preference counters.
 */
package com.ixnebex.game.cocochase;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

public class UserProfileActivity extends AppCompatActivity{
Button closeButton,saveButton;
ImageView boyImage,girlImage;
EditText myselfEditText,emailEditText,numberEditText;
TextView userProfileText,myselfLabel,emailLabel,numberLabel,imeiLabel;
/**
 * Save reads only maleSelected; when it is false, the gender saved is "female".
 */
boolean maleSelected,femaleSelected;
Typeface font;
String myself,email,gender;
android.content.SharedPreferences prefs;
String savedMyself = "",savedEmail = "",savedGender = "";
String mobileNumber,numberInput;
/**
 * Caller tag copied from the "fromClass" extra. Close and saveProfile both compare it against the
 * same four screen names, so a new caller must be added to both chains.
 */
String sourceClass = "";
AdView adView;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_user_profile);
	 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
             WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	sourceClass = getIntent().getStringExtra("fromClass");
	prefs = getSharedPreferences("cocoPrefs", Activity.MODE_PRIVATE);
	// With no stored number the field shows this fixed default, and a save without editing writes
	// it to "mobile_number".
	mobileNumber = prefs.getString("mobile_number", "9999999999");
	String imeiNum = prefs.getString("imei", "1234512345");
	font  = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");
	boyImage = (ImageView)findViewById(R.id.guyiv);
	girlImage = (ImageView)findViewById(R.id.galiv);
	closeButton = (Button)findViewById(R.id.closextwo);
	ProgressBar pb = (ProgressBar)findViewById(R.id.pb);
	userProfileText = (TextView)findViewById(R.id.userprotv);
	myselfLabel = (TextView)findViewById(R.id.myselftv);
	emailLabel = (TextView)findViewById(R.id.emailtv);
	numberLabel = (TextView)findViewById(R.id.numbertv);
	imeiLabel = (TextView)findViewById(R.id.imatv);
	saveButton = (Button)findViewById(R.id.saveprofilebt);
	myselfEditText = (EditText)findViewById(R.id.myselfet);
	emailEditText = (EditText)findViewById(R.id.emailet);
	numberEditText = (EditText)findViewById(R.id.numberetet);
	userProfileText.setTypeface(font);
	imeiLabel.setTypeface(font);
	myselfLabel.setTypeface(font);
	emailLabel.setTypeface(font);
	numberLabel.setTypeface(font);
	saveButton.setTypeface(font);
	myselfEditText.setTypeface(font);
	emailEditText.setTypeface(font);
	numberEditText.setTypeface(font);
	savedMyself = prefs.getString("myself_profile", "");
	
	savedEmail = prefs.getString("email_profile", "");
	
	savedGender = prefs.getString("gender_profile", "male");
	// Only the exact string "male" takes this branch. A first visit gets "male" from the default
	// above, and any other stored value shows the girl image selected.
	if(savedGender.equals("male"))
	{
		// Saving without a tap keeps the gender that is shown
		maleSelected = true;
		boyImage.setImageResource(R.drawable.boy_sel);
		girlImage.setImageResource(R.drawable.girl_unsel);
	}
	else
	{
		// maleSelected keeps its false default here, so save writes "female" unless the boy image
		// is tapped.
		boyImage.setImageResource(R.drawable.boy_unsel);
		girlImage.setImageResource(R.drawable.girl_sel);
	}
	
	
	numberEditText.setText(mobileNumber);
	myselfEditText.setText(savedMyself);
	emailEditText.setText(savedEmail);

	//Google Ad - Start
	MobileAds.initialize(this, "ca-app-pub-0000000000000000~1111111111");
		adView = (AdView) findViewById(R.id.adUserPro);
		adView.setTranslationZ(10f); //Setting z-index
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);		
		
		//Ad Listener
				adView.setAdListener(new AdListener(){

					// Reads "profileAdv", adds one and commits synchronously, so a stored 4
					// becomes 5 on each banner load.
					@Override
					public void onAdLoaded() {
						Editor editor = prefs.edit();					
						int adImpressionValue = prefs.getInt("profileAdv", 0);
						editor.putInt("profileAdv", adImpressionValue+1);
						editor.commit();					
						
					}
					
					// Counts each ad open the same way in "profileAdc"; a missing key goes from 0
					// to 1.
					@Override
					public void onAdOpened() {
						Editor editor = prefs.edit();					
						int adClickValue = prefs.getInt("profileAdc", 0);
						editor.putInt("profileAdc", adClickValue+1);
						editor.commit();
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

				});
	//Google Ad - End
		
	closeButton.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			
			// Each branch starts a new instance of the target and finishes this screen; any
			// unknown tag falls through to HomeScreenLandscape.
			if(sourceClass.equals("HomeScreenLandscape"))
			{
				Intent intent = new Intent(UserProfileActivity.this, HomeScreenLandscape.class);
				startActivity(intent);
				finish();
			}
			else if(sourceClass.equals("ChickenActivity"))
			{
				Intent intent = new Intent(UserProfileActivity.this,ChickenActivity.class);
				startActivity(intent);
				finish();
			}
			else if(sourceClass.equals("MainActivity"))
			{
				Intent intent = new Intent(UserProfileActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}
			else if(sourceClass.equals("VaultActivity"))
			{
				Intent intent = new Intent(UserProfileActivity.this,VaultActivity.class);
				startActivity(intent);
				finish();
			}
			else
			{
				Intent intent = new Intent(UserProfileActivity.this, HomeScreenLandscape.class);
				startActivity(intent);
				finish();
			}
			
			
			
			// finish() only schedules the close, so this write still runs. It resets the flag that
			// VaultActivity sets true before opening this screen, and only the close path does so.
			Editor editor = prefs.edit();					
			
			editor.putBoolean("profileOpened", false);
			editor.commit();
		}
	});
	
	int imageGuyId = boyImage.getId();
	int imageGalId = girlImage.getId();
	
	boyImage.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both image listeners set the flags and swap the drawables together, so the image
			// marked selected matches what save will write.
			maleSelected = true;
			femaleSelected = false;
			boyImage.setImageResource(R.drawable.boy_sel);
			girlImage.setImageResource(R.drawable.girl_unsel);
		}
	});
	
	girlImage.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			maleSelected = false;
			femaleSelected = true;
			boyImage.setImageResource(R.drawable.boy_unsel);
			girlImage.setImageResource(R.drawable.girl_sel);
		}
	});
	
	saveButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Self-description and email are trimmed, but the number below is stored exactly as
			// typed, spaces included.
			myself = myselfEditText.getText().toString().trim();
			
			email = emailEditText.getText().toString().trim();
			
			// Example: tapping the girl image sets maleSelected false, so "female" is passed on.
			if(maleSelected)
			{
				gender = "male";
			}
			else{
				gender = "female";
			}			
			
			numberInput = numberEditText.getText().toString();
			saveProfile(gender, myself, email, numberInput);
		}
	});
	
	}

/**
 * Writes all four profile keys in one editor and commits synchronously, so the next screen reads
 * the new values. It then navigates by sourceClass using the same chain as the close button, and
 * leaves "profileOpened" untouched.
 */
private void saveProfile(String gender, String myself, String email, String number)
{
	Editor editor = prefs.edit();			
		
		editor.putString("gender_profile", gender);
		editor.putString("myself_profile", myself);
		editor.putString("email_profile", email);
		editor.putString("mobile_number", number);
		editor.commit();
		
		if(sourceClass.equals("HomeScreenLandscape"))
		{
			Intent intent = new Intent(UserProfileActivity.this, HomeScreenLandscape.class);
			startActivity(intent);
			finish();
		}
		else if(sourceClass.equals("ChickenActivity"))
		{
			Intent intent = new Intent(UserProfileActivity.this,ChickenActivity.class);
			startActivity(intent);
			finish();
		}
		else if(sourceClass.equals("MainActivity"))
		{
			Intent intent = new Intent(UserProfileActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
		}
		else if(sourceClass.equals("VaultActivity"))
		{
			Intent intent = new Intent(UserProfileActivity.this,VaultActivity.class);
			startActivity(intent);
			finish();
		}
		else{
			Intent intent = new Intent(UserProfileActivity.this, HomeScreenLandscape.class);
			startActivity(intent);
			finish();
		}

}

@Override
public void onDestroy() {
	super.onDestroy();
// Reports this screen's name to CocoChaseApp.trackEvent each time the activity is destroyed.
CocoChaseApp.trackEvent(this, "UserProfileActivity");
}
}
