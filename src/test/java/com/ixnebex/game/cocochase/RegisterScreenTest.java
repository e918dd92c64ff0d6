/*
 * Checks RegisterScreen. Submitting needs a non-blank mobile number, while skip goes on without
 * one. A permission dialog asks for coarse location only while it is not granted. The privacy,
 * terms and rules links are also covered. TestSupport.allowSounds runs before each test. Success
 * is read from the register_status preference and the started StartActivity.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RegisterScreenTest {

    @Before
    public void setUp() {
        TestSupport.allowSounds();
    }

    @Test
    public void submitNeedsANumberWhileSkipGoesStraightOn() {
        RegisterScreen register = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        ((EditText) register.findViewById(R.id.mobileet)).setText("   ");
        // Input of only spaces counts as empty: a toast asks for the number, nothing starts and
        // the screen stays open.
        register.findViewById(R.id.button).performClick();
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextScreen(register));
        assertFalse(register.isFinishing());

        ((EditText) register.findViewById(R.id.mobileet)).setText("9876543210");
        register.findViewById(R.id.button).performClick();
        assertEquals(".StartActivity", TestSupport.nextScreen(register));
        assertTrue(register.isFinishing());
        // A real number stores register_status as Registered.
        assertEquals("Registered", TestSupport.prefs().getString("register_status", null));

        RegisterScreen skipped = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        // button2 skips registration without a number.
        skipped.findViewById(R.id.button2).performClick();
        assertEquals(".StartActivity", TestSupport.nextScreen(skipped));
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void thePermissionDialogShowsOnlyWithoutCoarseLocation() {
        RegisterScreen register = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK dismisses the dialog and requests permissions with request code 101, and the request
        // must include coarse location.
        dialog.findViewById(R.id.permissOk).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(register).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_COARSE_LOCATION));

        // With coarse location already granted, a new screen shows no dialog, so the shown count
        // stays the same.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(RegisterScreen.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void privacyAndTermsLoadThePolicyAndRulesOpenTheSlider() {
        RegisterScreen register = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        WebView page = register.findViewById(R.id.webview);
        // Privacy shows the web page and the progress bar, loads the policy URL and sets the
        // title.
        register.findViewById(R.id.vpolicy).performClick();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.VISIBLE, register.findViewById(R.id.pb).getVisibility());
        assertEquals(GameConstants.privacyPolicyUrl, shadowOf(page).getLastLoadedUrl());
        assertEquals("Privacy Policy", register.getSupportActionBar().getTitle());
        // Back first hides the page and keeps the screen open.
        register.onBackPressed();
        assertEquals(View.GONE, page.getVisibility());
        assertFalse(register.isFinishing());

        // Resets the last loaded URL, so the next check proves vterms loaded the policy URL itself
        // and did not just keep the one privacy loaded.
        page.loadUrl("about:blank");
        // Terms loads the same policy URL under a different title.
        register.findViewById(R.id.vterms).performClick();
        assertEquals(GameConstants.privacyPolicyUrl, shadowOf(page).getLastLoadedUrl());
        assertEquals("Terms and Condition", register.getSupportActionBar().getTitle());

        register.findViewById(R.id.vrules).performClick();
        assertEquals(".OnboardSlider", TestSupport.nextScreen(register));
        // As with privacy, a back while the terms page is up hides it, so only the second back
        // finishes the screen.
        register.onBackPressed();
        register.onBackPressed();
        assertTrue(register.isFinishing());
    }
}
