/*
 * Builds the start screen: it inflates fragment_start, records in the cocoPrefs preferences that
 * the screen was entered, and loads a banner ad whose loads and opens are counted in the same
 * file. It also animates the wave and money-bag images and shows the stored coin count. The play
 * button either sends the user to the home screen when no coins are left or has the host
 * StartActivity swap its fragments. onAttach must come first, because the view setup uses the
 * stored context, and the click sound lasts only as long as the view.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ixnebex.game.cocochase.CocoChaseApp;
import com.ixnebex.game.cocochase.R;
import com.ixnebex.game.cocochase.StartActivity;
import com.ixnebex.game.cocochase.UserProfilePortrait;


public class StartFragment extends Fragment {

    /**
     * Set only when the host is a StartActivity; the play button calls its fragment methods.
     */
    StartActivity startActivity;
    AdView adView;
    Button playButton;
    SharedPreferences preferences;
    SharedPreferences adPreferences;
    ImageView waveImage, moneyBagImage, emojiImage;
    TextView coinsText, introText1, introText2, introText3, profileTextView;
    MediaPlayer clickSound;
    Animation waveAnimation, waveAnimation2;
    /**
     * coins holds the value last read from preferences; screenWidth is the display width in
     * pixels, read once per instance.
     */
    int coins = 0, screenWidth;
    Context context;
    Typeface typeface;


    public StartFragment() {
        // Read from system resources because no context exists yet in the constructor.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private void bindViews(View view) {
        adPreferences = getActivity().getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor adEditor = adPreferences.edit();
        // Set to true every time the view is built; commit writes synchronously before setup
        // continues.
        adEditor.putBoolean("startEntered", true);
        adEditor.commit();

        playButton = view.findViewById(R.id.playbt);
        waveImage = view.findViewById(R.id.wave);
        moneyBagImage = view.findViewById(R.id.moneybag);
        emojiImage = view.findViewById(R.id.emojiface);
        introText1 = view.findViewById(R.id.introTv);
        introText2 = view.findViewById(R.id.introTv2);
        introText3 = view.findViewById(R.id.introTv3);
        coinsText = view.findViewById(R.id.coinsTV2);
        profileTextView = view.findViewById(R.id.tvToPro);
        profileTextView.setText(Html.fromHtml("<u>User Profile</u>"));
        // One player for each created view; onDestroyView releases it.
        clickSound = MediaPlayer.create(context.getApplicationContext(), R.raw.btnsound);
        waveAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.wave);
        waveAnimation2 = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.wave2);

        // The Mobile Ads SDK is initialized here, before the banner request below.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        adView = view.findViewById(R.id.ad1);
        // Raising translationZ draws the banner above its sibling views.
        adView.setTranslationZ(10);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
                Toast.makeText(StartFragment.this.getActivity(), "Ad left application!", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onAdLoaded() {
                SharedPreferences.Editor editor = adPreferences.edit();
                // Read, increment and write: a stored 4 becomes 5, and a missing key counts from
                // 0. One is added for each banner load.
                int ads = adPreferences.getInt("startAdv", 0);
                editor.putInt("startAdv", (ads + 1));
                editor.commit();
            }

            @Override
            public void onAdOpened() {
                Toast.makeText(StartFragment.this.getActivity(), "Ad Opened", Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor editor = adPreferences.edit();
                // Opens are counted the same way under startAdc, after the toast.
                int ads = adPreferences.getInt("startAdc", 0);
                editor.putInt("startAdc", (ads + 1));
                editor.commit();

                super.onAdOpened();
            }
        });

        // Places the wave at 1% of the screen width, so 1080 px gives x = 10.8. The emoji sits at
        // 0.01%, about 0.1 px, almost at the left edge.
        waveImage.setX((float) (screenWidth * 0.01));
        emojiImage.setX((float) (screenWidth * 0.0001));
        waveImage.startAnimation(waveAnimation);

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/nfont.ttf");
        coinsText.setTypeface(typeface);
        profileTextView.setTypeface(typeface);
        introText1.setTypeface(typeface);
        introText2.setTypeface(typeface);
        introText3.setTypeface(typeface);
        playButton.setTypeface(typeface);
        moneyBagImage.startAnimation(waveAnimation2);

        preferences = context.getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);
        // Same cocoPrefs file as adPreferences; a missing availableCoins defaults to 3.
        coins = preferences.getInt("availableCoins", 3);
        // Singular for 0 and 1, so zero coins shows exactly "0 coin", the text the play button
        // tests for.
        if (coins == 1 || coins == 0)
            coinsText.setText(coins + " coin");
        else
            coinsText.setText(coins + " coins");

        Typeface chalkTn = Typeface.createFromAsset(context.getAssets(), "fonts/nfont.ttf");
    }

    private void setUpListeners() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound.start();
                // Compares the shown label, not the coins field, so it depends on the wording set
                // in bindViews; 2 coins shows "2 coins" and goes to the else branch.
                if (coinsText.getText().toString().equals("0 coin")) {
                    // A MAIN intent with the HOME category brings up the home screen, then the
                    // toast gives the reason.
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.HOME");
                    startActivity(intent);
                    Toast.makeText(context, "You have no coins left. Come back tomorrow.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity.hideMobileFragment();
                    // The coins fragment is hidden and then shown again, in that order, after the
                    // mobile fragment is hidden.
                    startActivity.hideCoinsFragment();
                    startActivity.showCoinsFragment();
                }

            }
        });

        profileTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileActivity = new Intent(getActivity(),UserProfilePortrait.class);
                // Marks the launch with fromClass=StartActivity; HowToFragment's profile link
                // passes HowToFragment.
                profileActivity.putExtra("fromClass","StartActivity");
                startActivity(profileActivity);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for bindViews, which reads assets, preferences and the application context
        // through it.
        this.context = context;
        if (context instanceof StartActivity) {
            startActivity = (StartActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_start, container, false);
        bindViews(view);
        setUpListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's click sound goes with it; the next view creates its own
        clickSound.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs when the fragment itself is destroyed, not on each view teardown, so it is reported
        // once per instance.
        CocoChaseApp.trackEvent(this, "StartFragment");
    }
}
