/*
 * Drives StartActivity and its two fragments. Launch resets the saved progress in the prefs. The
 * Play button either hides StartFragment and shows HowToFragment, or, with no coins, sends the
 * user to the home screen with a toast. Both fragments open the portrait profile with their own
 * name in "fromClass". Fragment changes are applied on the main looper, so each test idles it
 * after a click and before looking fragments up through fragment.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ui.HowToFragment;
import ui.StartFragment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so that the sound players the screens build are not null.
        TestSupport.allowSounds();
    }

    @Test
    public void startResetsProgressAndPlayLeadsThroughHowToIntoARound() {
        // Stale values are seeded before launch, and the reset must overwrite each of them.
        TestSupport.prefs().edit().putInt("currentLevelPrefs", 7).putInt("level3", 999).putInt("availableCoins", 1)
                .putBoolean("iOneCrossed", true).putBoolean("iFifteenCrossed", true).putBoolean("pickedUp", true).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        SharedPreferences prefs = TestSupport.prefs();
        assertEquals(1, prefs.getInt("currentLevelPrefs", 0));
        // The reset writes a fixed points table: level1 becomes 10, level3 goes from 999 back to
        // 30, and level20 becomes 109460.
        assertEquals(10, prefs.getInt("level1", 0));
        assertEquals(30, prefs.getInt("level3", 0));
        assertEquals(109460, prefs.getInt("level20", 0));
        // Coins return to 3. Each checkpoint flag and pickedUp read false even with the default
        // true, so the reset wrote them false.
        assertEquals(3, prefs.getInt("availableCoins", 0));
        for (String flag : new String[] {"iOneCrossed", "iThreeCrossed", "iSixCrossed", "iTenCrossed", "iFifteenCrossed", "pickedUp"}) {
            assertFalse(flag, prefs.getBoolean(flag, true));
        }
        assertTrue(prefs.getBoolean("startEntered", false));
        assertEquals("3 coins", ((TextView) start.findViewById(R.id.coinsTV2)).getText().toString());

        start.findViewById(R.id.playbt).performClick();
        // Play commits a fragment transaction, and idling applies it before the hidden check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(start, StartFragment.class).isHidden());
        HowToFragment howTo = fragment(start, HowToFragment.class);
        howTo.getView().findViewById(R.id.toMainBt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The HowTo button starts MainActivity and hides its own fragment.
        assertEquals(".MainActivity", TestSupport.nextScreen(start));
        assertTrue(howTo.isHidden());
    }

    @Test
    public void playWithNoCoinGoesToTheLauncherWithAToast() {
        // Only create has run at this point, and create performs the reset. The coin count is then
        // changed before start builds the fragment's view.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).create();
        // The fragment's view is built at start, after the reset: coins spent meanwhile show as "0 coin".
        TestSupport.prefs().edit().putInt("availableCoins", 0).commit();
        StartActivity start = controller.start().resume().visible().get();
        assertEquals("0 coin", ((TextView) start.findViewById(R.id.coinsTV2)).getText().toString());
        start.findViewById(R.id.playbt).performClick();
        // With zero coins, Play starts the home screen through ACTION_MAIN with CATEGORY_HOME
        // instead of opening HowTo.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("You have no coins left. Come back tomorrow.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // No fragment is added on this path, so StartFragment remains the only one.
        assertEquals(1, start.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void bothFragmentsOpenTheUserProfileNamingThemselves() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.tvToPro).performClick();
        assertProfileFrom(start, "StartActivity");
        // HowToFragment must be shown through Play, with the looper idled, before its profile link
        // exists to click.
        start.findViewById(R.id.playbt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment(start, HowToFragment.class).getView().findViewById(R.id.tvtoproht).performClick();
        assertProfileFrom(start, "HowToFragment");
    }

    private static void assertProfileFrom(StartActivity start, String from) {
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(".UserProfilePortrait", next.getComponent().getShortClassName());
        assertEquals(from, next.getStringExtra("fromClass"));
    }

    /**
     * Returns the first attached fragment of the given type. If none is attached, the test fails
     * with an AssertionError naming the type.
     */
    private static <T extends Fragment> T fragment(StartActivity start, Class<T> type) {
        for (Fragment fragment : start.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
