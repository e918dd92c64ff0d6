/*
 * Seeds the points table before each test and opens WinScreen at a chosen currentLevelPrefs. Each
 * test then checks the shown texts, which messages are visible, where the buttons lead, and that
 * both sound players are released on destroy. TokenReward's delayed return to a round is timed on
 * the paused main looper.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WinScreenTest {

    /**
     * levelN holds N*10, so each expected figure can be computed from the level number, for
     * example level 3 is worth 30.
     */
    @Before
    public void seedLevels() {
        TestSupport.allowSounds();
        for (int n = 1; n <= 20; n++) {
            TestSupport.prefs().edit().putInt("level" + n, n * 10).commit();
        }
    }

    @Test
    public void aPassedCheckpointNamesItAndOffersTheNextLevel() {
        // Each pair is {current level, passed checkpoint}. At current level 4 the screen reports
        // passing level 3, shows its 30 points, and says the next level earns 40.
        int[][] checkpoints = {{4, 3}, {7, 6}, {11, 10}, {16, 15}};
        for (int[] c : checkpoints) {
            WinScreen win = open(c[0]);
            assertEquals("You Passed Intermediate Level " + c[1] + " & Won", text(win, R.id.wonTV));
            // Multiplication binds before concatenation, so for {4, 3} this compares against "30".
            assertEquals("" + c[1] * 10, text(win, R.id.wonRs));
            assertTrue(text(win, R.id.enternext_tv).endsWith("earn " + c[0] * 10 + " points."));
            assertEquals(View.VISIBLE, win.findViewById(R.id.restart_tv).getVisibility());
            assertEquals(View.VISIBLE, win.findViewById(R.id.enternext_tv).getVisibility());
            assertEquals(View.INVISIBLE, win.findViewById(R.id.evenMoreTV).getVisibility());
        }
    }

    @Test
    public void aPlainLevelShowsItsPointsAndTheNextOnes() {
        // At level 2 the reward shown is level1's 10 with no unit. At level 13 it is "120 points",
        // which is level12's value, so the format differs between these two levels.
        WinScreen win = open(2);
        assertEquals("You Won", text(win, R.id.wonTV));
        assertEquals("10", text(win, R.id.wonRs));
        assertTrue(text(win, R.id.evenMoreTV).endsWith("earn 20 points."));
        assertEquals(View.VISIBLE, win.findViewById(R.id.evenMoreTV).getVisibility());
        assertEquals(View.INVISIBLE, win.findViewById(R.id.restart_tv).getVisibility());
        assertEquals(View.INVISIBLE, win.findViewById(R.id.enternext_tv).getVisibility());
        win = open(13);
        assertEquals("120 points", text(win, R.id.wonRs));
        assertTrue(text(win, R.id.evenMoreTV).endsWith("earn 130 points."));
    }

    @Test
    public void nextLevelPlaysOnAndQuitOpensTheChickenThenBothSoundsAreFreed() {
        WinScreen win = open(5);
        win.findViewById(R.id.btNextLevel).performClick();
        assertEquals(".MainActivity", TestSupport.nextScreen(win));
        assertTrue(win.isFinishing());
        // This screen is built without an intent and reads the currentLevelPrefs of 5 left in the
        // prefs. The controller is kept so that the activity can be destroyed afterwards.
        ActivityController<WinScreen> screen = Robolectric.buildActivity(WinScreen.class).setup();
        win = screen.get();
        win.findViewById(R.id.quitBt).performClick();
        assertEquals(".ChickenActivity", TestSupport.nextScreen(win));
        assertTrue(win.isFinishing());
        screen.destroy();
        // After destroy, both players must have reached END, which means they were released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(win.buttonSoundPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(win.cartoonWinPlayer).getState());
    }

    @Test
    public void tokenRewardReturnsToTheRoundWithTheChipAfterOneAndAHalfSeconds() {
        // Only create runs here. The check at 1400 ms and then at 1500 ms shows that the return
        // fires at 1.5 s and not earlier.
        TokenReward reward = Robolectric.buildActivity(TokenReward.class).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(reward).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(reward).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The round is reopened with chipanimation set to "yes", and the reward screen finishes.
        assertEquals("yes", next.getStringExtra("chipanimation"));
        assertTrue(reward.isFinishing());
    }

    private static WinScreen open(int currentLevel) {
        TestSupport.prefs().edit().putInt("currentLevelPrefs", currentLevel).commit();
        return Robolectric.buildActivity(WinScreen.class).setup().get();
    }

    private static String text(WinScreen win, int id) {
        return ((TextView) win.findViewById(id)).getText().toString();
    }
}
