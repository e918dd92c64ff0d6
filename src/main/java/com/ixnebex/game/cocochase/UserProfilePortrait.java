/*
 * Portrait counterpart of the profile editor, reading and writing the same "cocoPrefs" keys for
 * gender, self-description, email and mobile number. onCreate loads the font, lets initViews bind
 * and style the views, then fills the form from stored values. The boy and girl images set
 * maleSelected, which save turns into the gender string. Here saveProfile only persists; the save
 * and close listeners each pick the return screen from the "fromClass" extra with no default
 * branch, so an unrecognised tag leaves this screen open.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class UserProfilePortrait extends AppCompatActivity {
Button saveButton;
android.content.SharedPreferences prefs;
String savedGender = "",savedMyself = "",savedEmail = "",gender,myself,email;
String mobileNumber,mobileInput,sourceClass = "temp";
ImageView boyImage,girlImage,closeImage;
EditText myselfEditText,emailEditText,numberEditText;
boolean maleSelected,femaleSelected;
Typeface font;
TextView titleText,numberLabel,genderLabel,myselfLabel,emailLabel,titleLabel;

/**
 * Needs font loaded first, since it applies it to every label, field and the save button.
 * titleText and titleLabel are bound to the same view.
 */
private void initViews() {
	titleText = (TextView)findViewById(R.id.titlePortrait);
	genderLabel = (TextView)findViewById(R.id.iamaportrait);
	
	titleLabel = (TextView)findViewById(R.id.titlePortrait);
	myselfLabel = (TextView)findViewById(R.id.myselfpor);
	numberLabel = (TextView)findViewById(R.id.numberportrait);
	emailLabel = (TextView)findViewById(R.id.emailpor);
	titleText.setTypeface(font);
	genderLabel.setTypeface(font);
	
	titleLabel.setTypeface(font);
	myselfLabel.setTypeface(font);
	numberLabel.setTypeface(font);
	emailLabel.setTypeface(font);
	myselfEditText  = (EditText)findViewById(R.id.myselfet);
	emailEditText = (EditText)findViewById(R.id.emailet);
	numberEditText = (EditText)findViewById(R.id.numberet);
	myselfEditText.setTypeface(font);
	emailEditText.setTypeface(font);
	numberEditText.setTypeface(font);
	
	boyImage = (ImageView)findViewById(R.id.boyiv);
	girlImage = (ImageView)findViewById(R.id.girliv);
	saveButton = (Button)findViewById(R.id.saveportrait);
	saveButton.setTypeface(font);
	closeImage  = (ImageView)findViewById(R.id.justxportrait);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_user_profile_portrait);
	 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
             WindowManager.LayoutParams.FLAG_FULLSCREEN);
	font  = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");
	// Must run before the code below touches boyImage, girlImage or the edit texts, which are null
	// until then.
	initViews();
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	// Caller tag that replaces the "temp" initial value; the save and close listeners both match
	// it against three names.
	sourceClass = getIntent().getExtras().getString("fromClass");
	prefs = getSharedPreferences("cocoPrefs", Activity.MODE_PRIVATE);
	// Unlike the landscape screen, a missing number shows an empty field, and saving then stores
	// an empty string.
	mobileNumber = prefs.getString("mobile_number", "");
	String imeiNum = prefs.getString("imei", "1234512345");
	
	savedMyself = prefs.getString("myself_profile", "");
	savedEmail = prefs.getString("email_profile", "");
	
	savedGender = prefs.getString("gender_profile", "male");
	// Any stored value other than exactly "male" shows the girl image selected and leaves
	// maleSelected false.
	if(savedGender.equals("male"))
	{
		// Saving without a tap keeps the gender that is shown
		maleSelected = true;
		boyImage.setImageResource(R.drawable.boy_sel);
		girlImage.setImageResource(R.drawable.girl_unsel);
	}
	else
	{
		boyImage.setImageResource(R.drawable.boy_unsel);
		girlImage.setImageResource(R.drawable.girl_sel);
	}
	
	
	numberEditText.setText(mobileNumber);
	myselfEditText.setText(savedMyself);
	emailEditText.setText(savedEmail);
	
	boyImage.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Keeps the drawables and maleSelected in step; the girl listener below mirrors it.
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
			
			// Trimmed like the landscape form, but mobileInput below is not trimmed.
			myself = myselfEditText.getText().toString().trim();
			
			email = emailEditText.getText().toString().trim();
			
			if(maleSelected)
			{
				gender = "male";
			}
			else{
				gender = "female";
			}			
			
			mobileInput = numberEditText.getText().toString();
			// Persists first, then navigates. "HowToFragment" also returns to StartActivity, and
			// any other tag saves but stays here.
			saveProfile(gender, myself, email, mobileInput);
			
			if(sourceClass.equals("StartActivity"))
			{
				Intent intent = new Intent(UserProfilePortrait.this, StartActivity.class);
				startActivity(intent);
				finish();
			}
			else if(sourceClass.equals("HomeScreen"))
			{
				Intent intent = new Intent(UserProfilePortrait.this, HomeScreen.class);
				startActivity(intent);
				finish();
			}
			else if(sourceClass.equals("HowToFragment"))
			{
				Intent intent = new Intent(UserProfilePortrait.this, StartActivity.class);
				startActivity(intent);
				finish();
			}
			
		}
	});
	
	closeImage.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Same three-way choice as save, but without writing anything; unlike the landscape
			// screen it leaves "profileOpened" alone.
			if(sourceClass.equals("StartActivity"))
			{
				Intent intent = new Intent(UserProfilePortrait.this, StartActivity.class);
				startActivity(intent);
				finish();
			}
			else if(sourceClass.equals("HomeScreen"))
			{
				Intent intent = new Intent(UserProfilePortrait.this, HomeScreen.class);
				startActivity(intent);
				finish();
			}
			else if(sourceClass.equals("HowToFragment"))
			{
				Intent intent = new Intent(UserProfilePortrait.this, StartActivity.class);
				startActivity(intent);
				finish();
			}
			
		}
	});
}

/**
 * commit() writes synchronously, so the values are stored before the save listener starts the next
 * screen.
 */
private void saveProfile(String gender, String myself, String email, String mobileNumber)
{
	Editor editor = prefs.edit();			
	
	editor.putString("gender_profile", gender);
	editor.putString("myself_profile", myself);
	editor.putString("email_profile", email);	
	editor.putString("mobile_number", mobileNumber);
	editor.commit();
}

@Override
public void onDestroy() {
	super.onDestroy();
// Reports this screen's name to CocoChaseApp.trackEvent when destroyed.
CocoChaseApp.trackEvent(this, "UserProfilePortrait");
}
}
