/*
 * Checks the landscape and portrait level pickers. Each of the five checkpoint buttons is enabled
 * only when its crossed flag is set. A tap stores that level as current and starts MainActivity,
 * and back returns to the matching home screen.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelPickerTest {
    /**
     * The three arrays are parallel: index 3, for example, pairs iTenCrossed, level10_bt and level
     * 10.
     */
    private static final String[] FLAGS = {"iOneCrossed", "iThreeCrossed", "iSixCrossed", "iTenCrossed", "iFifteenCrossed"};
    private static final int[] BUTTONS = {R.id.level1_bt, R.id.level3_bt, R.id.level6_bt, R.id.level10_bt, R.id.level15_bt};
    private static final int[] LEVELS = {1, 3, 6, 10, 15};

    @Test
    public void onlyCrossedCheckpointsAreEnabledAndATapStartsThatLevel() {
        // The alternating patterns show each button both enabled and disabled. Each tapped index
        // is a crossed one: 3 is level 10 and 4 is level 15.
        pickAndCheck(IntermediateLevelSelectScreen.class, new boolean[] {false, true, false, true, false}, 3);
        pickAndCheck(IntermediateLevelSelectScreenPortrait.class, new boolean[] {true, false, true, false, true}, 4);
    }

    @Test
    public void backReturnsHome() {
        IntermediateLevelSelectScreen land = Robolectric.buildActivity(IntermediateLevelSelectScreen.class).setup().get();
        // The back button and system back both lead to HomeScreenLandscape from the landscape
        // picker and to HomeScreen from the portrait one.
        land.findViewById(R.id.back_bt).performClick();
        assertEquals(".HomeScreenLandscape", TestSupport.nextScreen(land));
        assertTrue(land.isFinishing());
        land = Robolectric.buildActivity(IntermediateLevelSelectScreen.class).setup().get();
        land.onBackPressed();
        assertEquals(".HomeScreenLandscape", TestSupport.nextScreen(land));

        IntermediateLevelSelectScreenPortrait port = Robolectric.buildActivity(IntermediateLevelSelectScreenPortrait.class).setup().get();
        port.findViewById(R.id.back_bt).performClick();
        assertEquals(".HomeScreen", TestSupport.nextScreen(port));
        assertTrue(port.isFinishing());
        port = Robolectric.buildActivity(IntermediateLevelSelectScreenPortrait.class).setup().get();
        port.onBackPressed();
        assertEquals(".HomeScreen", TestSupport.nextScreen(port));
    }

    private void pickAndCheck(Class<? extends Activity> picker, boolean[] crossed, int tap) {
        // Clears all prefs first, so the second picker does not inherit flags from the first call.
        TestSupport.prefs().edit().clear().commit();
        for (int i = 0; i < FLAGS.length; i++) {
            TestSupport.prefs().edit().putBoolean(FLAGS[i], crossed[i]).commit();
        }
        Activity screen = Robolectric.buildActivity(picker).setup().get();
        for (int i = 0; i < BUTTONS.length; i++) {
            // The message names the picker and level, so a failure shows which button was wrong.
            assertEquals(picker.getSimpleName() + " level " + LEVELS[i], crossed[i], screen.findViewById(BUTTONS[i]).isEnabled());
        }
        screen.findViewById(BUTTONS[tap]).performClick();
        // The tap stores LEVELS[tap] as currentLevelPrefs, e.g. 10 for tap 3.
        assertEquals(LEVELS[tap], TestSupport.prefs().getInt("currentLevelPrefs", 0));
        assertEquals(".MainActivity", TestSupport.nextScreen(screen));
        assertTrue(screen.isFinishing());
    }
}
