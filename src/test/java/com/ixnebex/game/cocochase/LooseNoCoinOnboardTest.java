/*
 * Covers the loss screen, the no-coin screen and the onboarding slider. Every button on the first
 * two must finish its screen and start the next one: retry a new round, home the landscape home
 * screen, and later the LaterScreen tagged with a fromClass so it can return. The slider test
 * counts clicks through the pages up to the closing button.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LooseNoCoinOnboardTest {

    @Test
    public void looseScreenRetriesPostponesOrGoesHome() {
        assertEquals(".MainActivity", TestSupport.nextScreen(tap(LooseScreen.class, R.id.retryBt)));
        // later returns the fromClass tag. Each screen passes its own tag, loosescreen or nocoin,
        // which LaterScreen maps back to the screen.
        assertEquals("loosescreen", later(tap(LooseScreen.class, R.id.laterBt)));
        assertEquals(".HomeScreenLandscape", TestSupport.nextScreen(tap(LooseScreen.class, R.id.homeBt)));
    }

    @Test
    public void noCoinScreenPostponesOrGoesHome() {
        assertEquals("nocoin", later(tap(NoCoinScreen.class, R.id.laterBt)));
        assertEquals(".HomeScreenLandscape", TestSupport.nextScreen(tap(NoCoinScreen.class, R.id.homeBt)));
    }

    @Test
    public void onboardStepsThroughItsPagesAndTheLastButtonCloses() {
        OnboardSlider slider = Robolectric.buildActivity(OnboardSlider.class).setup().get();
        TextView page = slider.findViewById(R.id.pageTv);
        Button next = slider.findViewById(R.id.nextBt);
        String first = page.getText().toString();
        assertEquals("Next", next.getText().toString());
        // The first click must change the page text. Three more bring the button to "Got it", so
        // that label appears after four clicks, and only the fifth click closes the slider.
        next.performClick();
        assertFalse(first.equals(page.getText().toString()));
        for (int i = 0; i < 3; i++) {
            next.performClick();
        }
        assertEquals("Got it", next.getText().toString());
        assertFalse(slider.isFinishing());
        next.performClick();
        assertTrue(slider.isFinishing());
    }

    private static Activity tap(Class<? extends Activity> screen, int button) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(button).performClick();
        // Every tapped button must finish the screen it leaves.
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static String later(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails unless the next started screen is LaterScreen, and only then reads fromClass.
        assertEquals(LaterScreen.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("fromClass");
    }
}
