/*
 * Covers both profile screens, landscape UserProfileActivity and UserProfilePortrait. Each is
 * opened with a "fromClass" extra and filled through its EditTexts. Save writes gender,
 * about-text, email and number to the prefs, and both save and close navigate by the source name.
 * assertSaved checks the four prefs keys together, and TestSupport.nextScreen shows which
 * activity, if any, was started.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void landscapeShowsEditsAndSavesTheProfileThenReturns() {
        // Previously saved values must appear in the form. With no saved mobile_number, the
        // landscape number field shows 9999999999.
        TestSupport.prefs().edit().putString("myself_profile", "old me").putString("email_profile", "old@x.io").commit();
        UserProfileActivity profile = open(UserProfileActivity.class, "VaultActivity");
        assertEquals("old me", field(profile, R.id.myselfet).getText().toString());
        assertEquals("9999999999", field(profile, R.id.numberetet).getText().toString());
        // Tapping galiv selects female, which the save below must store.
        profile.findViewById(R.id.galiv).performClick();
        // Save is expected to trim spaces at both ends, so "  a player " is stored as "a player".
        field(profile, R.id.myselfet).setText("  a player ");
        field(profile, R.id.emailet).setText("p@x.io");
        field(profile, R.id.numberetet).setText("5551234");
        profile.findViewById(R.id.saveprofilebt).performClick();
        assertSaved("female", "a player", "p@x.io", "5551234");
        assertEquals(".VaultActivity", TestSupport.nextScreen(profile));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void landscapeCloseReturnsToTheSourceOrFallsBackHome() {
        // Closing must clear profileOpened, which is set here beforehand.
        TestSupport.prefs().edit().putBoolean("profileOpened", true).commit();
        UserProfileActivity profile = open(UserProfileActivity.class, "ChickenActivity");
        profile.findViewById(R.id.closextwo).performClick();
        assertEquals(".ChickenActivity", TestSupport.nextScreen(profile));
        assertFalse(TestSupport.prefs().getBoolean("profileOpened", true));
        // An unknown source falls back to HomeScreenLandscape, on close as well as on save.
        profile = open(UserProfileActivity.class, "Elsewhere");
        profile.findViewById(R.id.closextwo).performClick();
        assertEquals(".HomeScreenLandscape", TestSupport.nextScreen(profile));
        profile = open(UserProfileActivity.class, "Elsewhere");
        // No tap: the gender shown (male, the default) is kept
        profile.findViewById(R.id.saveprofilebt).performClick();
        assertEquals("male", TestSupport.prefs().getString("gender_profile", null));
        assertEquals(".HomeScreenLandscape", TestSupport.nextScreen(profile));
    }

    @Test
    public void portraitSavesTheProfileAndReturnsByFromClass() {
        UserProfilePortrait profile = open(UserProfilePortrait.class, "HomeScreen");
        // The portrait number field starts empty, unlike the landscape one.
        assertEquals("", field(profile, R.id.numberet).getText().toString());
        field(profile, R.id.myselfet).setText("me ");
        field(profile, R.id.emailet).setText(" me@x.io");
        field(profile, R.id.numberet).setText("5550000");
        profile.findViewById(R.id.saveportrait).performClick();
        assertSaved("male", "me", "me@x.io", "5550000");
        assertEquals(".HomeScreen", TestSupport.nextScreen(profile));
        // The HowToFragment source leads to StartActivity, the activity that hosts that fragment.
        profile = open(UserProfilePortrait.class, "HowToFragment");
        profile.findViewById(R.id.justxportrait).performClick();
        assertEquals(".StartActivity", TestSupport.nextScreen(profile));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void portraitStaysOpenForAnUnknownSource() {
        // For an unknown source the portrait screen still saves, but close starts nothing and the
        // screen stays open, unlike the landscape fallback.
        UserProfilePortrait profile = open(UserProfilePortrait.class, "Elsewhere");
        profile.findViewById(R.id.girliv).performClick();
        field(profile, R.id.myselfet).setText("x");
        profile.findViewById(R.id.saveportrait).performClick();
        assertEquals("x", TestSupport.prefs().getString("myself_profile", null));
        profile.findViewById(R.id.justxportrait).performClick();
        assertNull(TestSupport.nextScreen(profile));
        assertFalse(profile.isFinishing());
    }

    /**
     * Builds either profile class with the source name in "fromClass" and drives it to a visible
     * state, so its fields are filled from the prefs.
     */
    private static <T extends Activity> T open(Class<T> screen, String fromClass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("fromClass", fromClass);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Each key is read with the default null, so a key that was never written fails its
     * comparison.
     */
    private static void assertSaved(String gender, String myself, String email, String number) {
        assertEquals(gender, TestSupport.prefs().getString("gender_profile", null));
        assertEquals(myself, TestSupport.prefs().getString("myself_profile", null));
        assertEquals(email, TestSupport.prefs().getString("email_profile", null));
        assertEquals(number, TestSupport.prefs().getString("mobile_number", null));
    }
}
