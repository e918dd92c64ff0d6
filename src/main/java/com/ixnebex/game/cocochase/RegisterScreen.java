/*
 * A portrait registration screen where the user either enters a mobile number or skips, and both
 * paths lead on to StartActivity. onCreate sets up the toolbar, binds the views, loads a banner ad
 * whose loads and opens are counted in the "cocoPrefs" store, and wires the click listeners. If
 * coarse location is not granted, a dialog that cannot be cancelled asks for a batch of
 * permissions. The policy and terms entries show a page in an embedded WebView, and UrlWebClient
 * hides the progress bar once the page loads and sends any followed link to an outside viewer.
 * Back closes that web view before it leaves the screen.
 */
package com.ixnebex.game.cocochase;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import util.DeviceCompat;

public class RegisterScreen extends AppCompatActivity {
    /**
     * The "cocoPrefs" store, assigned in onCreate before setupAds runs, because the ad listener
     * reads and writes its counters through this field.
     */
    SharedPreferences prefs;
    AdView adView;

    EditText mobileField;
    Button skipButton, submitButton;
    View policyView, rulesView, termsView;
    TextView ruleOneText, ruleTwoText,wlmText;
    Typeface font;
    ProgressBar progressBar;
    WebView webView;

    MediaPlayer clickSound;
    Toolbar toolbar;


    /**
     * Only coarse location decides whether the permission dialog appears. The other permissions in
     * the request are not checked here.
     */
    private boolean hasLocationPermission()
    {

        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout. Every later
     * step reads these fields, so onCreate calls this before setupAds and setListeners.
     */
    private void bindViews()
    {

        mobileField=(EditText) findViewById(R.id.mobileet);
        progressBar=(ProgressBar) findViewById(R.id.pb);
        webView=(WebView) findViewById(R.id.webview);
        termsView=findViewById(R.id.vterms);
        rulesView=findViewById(R.id.vrules);
        policyView=findViewById(R.id.vpolicy);
        submitButton=(Button) findViewById(R.id.button);
        skipButton=(Button) findViewById(R.id.button2);
        ruleOneText=(TextView) findViewById(R.id.rone);
        ruleTwoText=(TextView) findViewById(R.id.rtwo);
        wlmText=(TextView)findViewById(R.id.wlmTv);

        font= Typeface.createFromAsset(getAssets(),"fonts/nfont.ttf");
        ruleOneText.setTypeface(font);
        ruleTwoText.setTypeface(font);
        wlmText.setTypeface(font);
        submitButton.setTypeface(font);
        skipButton.setTypeface(font);
        mobileField.setTypeface(font);

        // Created once here, played on each supported submit and released in onDestroy.
        clickSound=MediaPlayer.create(getApplicationContext(),R.raw.btnsound);
    }

    private void requestAppPermissions() {
        final String[] requiredPermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS,
        };

        // The request uses code 101. This class reads no grant result, so the screen goes on the
        // same whatever the user answers.
        ActivityCompat.requestPermissions(this, requiredPermissions, 101);
    }

    private void setListeners(){
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The supported branch plays the click and tries to register. Any other device
                // gets the dialog below instead.
                if (!DeviceCompat.isUnsupported()) {

                    clickSound.start();
                    // Because of trim, input made only of spaces becomes "" and counts as empty.
                    // For example, "  " shows the toast and nothing is written.
                    String mobileNumber = mobileField.getText().toString().trim();

                    if (!TextUtils.isEmpty(mobileNumber))
                    {
                        // Only a number registers. commit is synchronous, so the value is on disk
                        // before the activity change below.
                        SharedPreferences.Editor editor = getSharedPreferences("cocoPrefs",MODE_PRIVATE).edit();
                        // The only value stored is the status string. The typed number is not
                        // written to the preferences here.
                        editor.putString("register_status","Registered");
                        editor.commit();
                        startActivity(new Intent(getApplicationContext(), StartActivity.class));
                        finish();
                    } else Toast.makeText(RegisterScreen.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    // Unsupported device: send the user to the home screen and close the app.
                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterScreen.this);
                    builder.setMessage("This device is not compatible with our application. Apologies for the inconvenience caused.");
                    builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent);
                                    // Closes this activity and every activity below it in the task
                                    // that shares its affinity, after the home screen has been
                                    // launched.
                                    ActivityCompat.finishAffinity(RegisterScreen.this);
                                }
                            }
                    );
                    builder.show();
                }
            }
        });

        // Skip writes nothing, so register_status keeps whatever value it had before.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), StartActivity.class));
                finish();
            }
        });

        policyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar stays visible until UrlWebClient.onPageFinished hides it again.
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new UrlWebClient());
                webView.loadUrl(GameConstants.privacyPolicyUrl);
                // The toolbar title shows which page was asked for. Back hides the web view but
                // does not restore this title.
                getSupportActionBar().setTitle("Privacy Policy");
            }
        }); 

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same steps as the policy entry, loading the same constant URL, and
                // differs only in the toolbar title.
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new UrlWebClient());
                webView.loadUrl(GameConstants.privacyPolicyUrl);
                getSupportActionBar().setTitle("Terms and Condition");
            }
        });

        rulesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so back from OnboardSlider returns to it.
                startActivity(new Intent(RegisterScreen.this, OnboardSlider.class));
            }
        });

    }

    private void showPermissionDialog()
    {
        final Dialog dialog = new Dialog(this);
        // Back and taps outside cannot close the dialog. Its OK button is the only way out, and
        // that button always goes on to the permission request.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.permissionslayout);

        View permissOk = dialog.findViewById(R.id.permissOk);
        permissOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                RegisterScreen.this.requestAppPermissions();
            }
        });
        dialog.show();
    }

    /**
     * Needs prefs to be set already, because the listener callbacks use it. onCreate assigns prefs
     * before it calls this method.
     */
    private void setupAds()
    {

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        adView=(AdView) findViewById(R.id.adReg);

        // Raising the Z translation draws the banner above sibling views that have a lower
        // elevation.
        adView.setTranslationZ(10.0f);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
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
                SharedPreferences.Editor editor = prefs.edit();
                // Read, add one, write back. For example, a stored 4 becomes 5, and a missing key
                // counts as 0, so the first load stores 1.
                editor.putInt("registerAdv", prefs.getInt("registerAdv", 0) + 1);
                editor.commit();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                SharedPreferences.Editor editor = prefs.edit();
                // Counts ad opens under a separate key in the same way as loads: the missing key
                // reads as 0 and each open adds 1.
                editor.putInt("registerAdc", prefs.getInt("registerAdc", 0) + 1);
                editor.commit();
            }
        });
    }

    /**
     * Back hides the web view while it shows a page, and otherwise leaves the screen.
     */
    @Override
    public void onBackPressed() {
        // Back while a page is showing only hides the web view. A second back then leaves the
        // screen.
        if(webView.getVisibility() == View.VISIBLE){
            webView.setVisibility(View.GONE);
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_screen);

        // Full screen and fixed portrait, the same as the splash and start screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up relaunches this same screen with CLEAR_TOP and NEW_TASK and finishes the
                // current instance. The result is a fresh screen with the web view hidden and the
                // default title.
                Intent intent = new Intent(RegisterScreen.this, RegisterScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Must come before setupAds, whose listener callbacks use this field.
        prefs=getSharedPreferences("cocoPrefs",MODE_PRIVATE);

        bindViews();
        setupAds();
        setListeners();

        // Kept hidden until a policy or terms page starts loading.
        progressBar.setVisibility(View.INVISIBLE);



        if (!hasLocationPermission())
        {
            showPermissionDialog();
        }
    }

    /**
     * Ties page loading to the screen's chrome: once a page finishes it hides the progress bar and
     * shows the toolbar.
     */
    private class UrlWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.INVISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link the user follows inside the page opens through an ACTION_VIEW intent.
            // Returning true stops the WebView from loading it itself. The first loadUrl call does
            // not pass through this method.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the MediaPlayer that bindViews created before the activity is torn down.
        clickSound.release();
        super.onDestroy();
        CocoChaseApp.trackEvent(this,"RegisterScreen");
    }
}
