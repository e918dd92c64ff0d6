/*
 * Checks where the rewards screen's back button leads. Each test opens the screen through open
 * with a "fromClass" extra, clicks back_rc and reads the started activity with
 * TestSupport.nextScreen. A known source name must lead back to that screen and finish this one.
 * An unknown name must start nothing and leave the screen open.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardsComingSoonTest {

    @Test
    public void backReturnsToTheScreenNamedByFromClass() {
        // Each name comes back as a short class name with a leading dot, because the target sits
        // in the app's own package: "HomeScreen" yields ".HomeScreen".
        for (String from : new String[] {"HomeScreen", "HomeScreenLandscape", "MainActivity", "ChickenActivity", "VaultActivity"}) {
            RewardsComingSoon screen = open(from);
            screen.findViewById(R.id.back_rc).performClick();
            assertEquals("." + from, TestSupport.nextScreen(screen));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void backFromAnUnknownScreenDoesNothing() {
        RewardsComingSoon screen = open("Elsewhere");
        screen.findViewById(R.id.back_rc).performClick();
        assertNull(TestSupport.nextScreen(screen));
        assertFalse(screen.isFinishing());
    }

    /**
     * setup() drives the activity to a resumed, visible state, so back_rc exists and its click
     * listener is set before the test clicks it.
     */
    private static RewardsComingSoon open(String fromClass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardsComingSoon.class).putExtra("fromClass", fromClass);
        return Robolectric.buildActivity(RewardsComingSoon.class, intent).setup().get();
    }
}
