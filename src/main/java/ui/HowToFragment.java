/*
 * Builds the how-to screen: on view creation it inflates fragment_how_to, styles its texts with
 * one asset font, loads an animated preview with Glide and wires two click handlers. onAttach must
 * run before onCreateView, because bindViews uses the stored context and the back button uses the
 * StartActivity host. The click sound is created for each view and released in onDestroyView, and
 * onDestroy reports the fragment through CocoChaseApp.trackEvent.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ixnebex.game.cocochase.CocoChaseApp;
import com.ixnebex.game.cocochase.MainActivity;
import com.ixnebex.game.cocochase.R;
import com.ixnebex.game.cocochase.StartActivity;
import com.ixnebex.game.cocochase.UserProfilePortrait;

public class HowToFragment extends Fragment {

    /**
     * Set only when the host is a StartActivity; the back button calls hideCoinsFragment on it.
     */
    StartActivity startActivity;
    Button toMainButton;
    TextView hOneView, hTwoView, profileTextView;
    MediaPlayer clickSound;
    Typeface fontTypeface;
    ImageView previewImage;
    /**
     * Stored in onAttach for bindViews, which needs its assets and application context.
     */
    Context context;

    /**
     * Needs the context field set in onAttach. Every id looked up here must exist in fragment_how_to, or
     * the setTypeface calls fail.
     */
    private void bindViews(View view) {
        toMainButton = view.findViewById(R.id.toMainBt);
        // One player for each created view; onDestroyView releases it.
        clickSound = MediaPlayer.create(context.getApplicationContext(), R.raw.btnsound);
        hOneView = view.findViewById(R.id.hone);
        hTwoView = view.findViewById(R.id.htwo);
        // The same typeface object is shared by both headings, the button and the profile link.
        fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/nfont.ttf");
        hOneView.setTypeface(fontTypeface);
        hTwoView.setTypeface(fontTypeface);
        toMainButton.setTypeface(fontTypeface);
        previewImage = view.findViewById(R.id.preplayimg);
        profileTextView = view.findViewById(R.id.tvtoproht);
        profileTextView.setTypeface(fontTypeface);
        // The <u> tag gives the label an underline, so it reads like a link.
        profileTextView.setText(Html.fromHtml("<u>User Profile</u>"));
        Glide.with(getActivity()).load(R.drawable.preplaygiftwo).into(previewImage);
    }

    private void setUpListeners() {
        toMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound starts before the activity switch, so it plays while MainActivity
                // opens.
                clickSound.start();
                startActivity(new Intent(getActivity(), MainActivity.class));
                // Runs after startActivity(Intent), so the host hides its coins fragment once
                // MainActivity has been requested.
                startActivity.hideCoinsFragment();
            }
        });

        profileTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileActivity = new Intent(getActivity(),UserProfilePortrait.class);
                // Marks the launch with fromClass=HowToFragment; StartFragment's profile link
                // passes StartActivity instead.
                profileActivity.putExtra("fromClass","HowToFragment");
                startActivity(profileActivity);
            }
        });
    }

    public HowToFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof StartActivity) {
            startActivity = (StartActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_how_to, container, false);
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
        CocoChaseApp.trackEvent(this, "HowToFragment");
    }
}
