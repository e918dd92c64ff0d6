/*
 * Robolectric tests of ChickenActivity's buttons and menu dialog, and of VaultActivity's points
 * text and back button. Both seed and read the shared preferences through TestSupport.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChickenVaultTest {

    @Test
    public void chickenCloseFinishesAndPlayStartsARound() {
        ChickenActivity chicken = Robolectric.buildActivity(ChickenActivity.class).setup().get();
        // cyb finishes the screen without opening another.
        chicken.findViewById(R.id.cyb).performClick();
        assertTrue(chicken.isFinishing());
        assertNull(TestSupport.nextScreen(chicken));
        chicken = Robolectric.buildActivity(ChickenActivity.class).setup().get();
        // cpm starts a round in MainActivity and finishes.
        chicken.findViewById(R.id.cpm).performClick();
        assertEquals(".MainActivity", TestSupport.nextScreen(chicken));
        assertTrue(chicken.isFinishing());
    }

    @Test
    public void vaultShowsThePointsAndItsBackSpendsACoin() {
        TestSupport.prefs().edit().putInt("tokens_cc", 5).putInt("tokens_cc_wallet", 2).putInt("tokens_cc_video", 3)
                .putInt("availableCoins", 3).commit();
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        // The shown total is tokens_cc + tokens_cc_wallet + tokens_cc_video: 5 + 2 + 3 = 10.
        assertEquals("Hello! You have 10 reward points in your safe", ((TextView) vault.findViewById(R.id.vault1)).getText().toString());
        vault.findViewById(R.id.back_bt).performClick();
        assertEquals(".HomeScreenLandscape", TestSupport.nextScreen(vault));
        assertTrue(vault.isFinishing());
        // Leaving the vault by back costs one coin: 3 becomes 2.
        assertEquals(2, TestSupport.prefs().getInt("availableCoins", -1));
    }

    @Test
    public void theMenuDialogShowsThePointsAndOpensTheProfile() {
        ChickenActivity chicken = Robolectric.buildActivity(ChickenActivity.class).setup().get();
        Dialog dialog = openMenu(chicken);
        // With no points stored the dialog shows 0 and redeem is disabled.
        assertEquals("0", ((TextView) dialog.findViewById(R.id.rupeeTvDialog)).getText().toString());
        assertFalse(dialog.findViewById(R.id.redeemDialog).isEnabled());
        dialog.findViewById(R.id.dialogUpperGear).performClick();
        // The upper gear closes the dialog.
        assertFalse(dialog.isShowing());

        TestSupport.prefs().edit().putInt("tokens_cc", 4).putInt("tokens_cc_wallet", 1).putInt("tokens_cc_video", 10).commit();
        // Opened again so the dialog is built from the new values.
        dialog = openMenu(chicken);
        // The same three keys sum to 4 + 1 + 10 = 15, and with 15 redeem is enabled.
        assertEquals("15", ((TextView) dialog.findViewById(R.id.rupeeTvDialog)).getText().toString());
        assertTrue(dialog.findViewById(R.id.redeemDialog).isEnabled());
        dialog.findViewById(R.id.userkaprofile).performClick();
        Intent next = shadowOf(chicken).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen is told it came from ChickenActivity, and profileOpened is recorded.
        assertEquals("ChickenActivity", next.getStringExtra("fromClass"));
        assertTrue(TestSupport.prefs().getBoolean("profileOpened", false));
        assertTrue(chicken.isFinishing());
    }

    /**
     * Opens the menu from userprobt and returns the newest dialog, which must be showing.
     */
    private static Dialog openMenu(ChickenActivity chicken) {
        chicken.findViewById(R.id.userprobt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
