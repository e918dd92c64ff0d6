/*
 * Drives MainActivity, a timed round. Building it spends a coin, starts TenSecService with the
 * round time and schedules two jobs. Clicking cocoIv wins, and a zero on the countdown broadcast
 * loses. Broadcasts use the cococash.tensec_br action with the seconds as text, and the main
 * looper is idled so the screen's receiver runs. A win adds the level's stored reward to
 * tokens_cc, sets any checkpoint flag and advances the current level; a loss keeps it.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixnebex.game.cocochase.service.MasterJobService;
import com.ixnebex.game.cocochase.service.TenMinuteJobService;
import com.ixnebex.game.cocochase.service.TenSecService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tappingTheCocoWinsTheLevel() {
        TestSupport.prefs().edit().putInt("currentLevelPrefs", 3).putInt("level3", 30).putInt("tokens_cc", 5).commit();
        MainActivity round = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no availableCoins stored, starting the round leaves 2 in prefs.
        assertEquals(2, TestSupport.prefs().getInt("availableCoins", -1));
        round.findViewById(R.id.cocoIv).performClick();
        // The balance plus the level's reward: 5 + 30 = 35. Level 3 is a checkpoint, so
        // iThreeCrossed is set, lastLevelPrefs records 3 and the current level moves to 4.
        assertEquals(35, TestSupport.prefs().getInt("tokens_cc", 0));
        assertTrue(TestSupport.prefs().getBoolean("iThreeCrossed", false));
        assertEquals(3, TestSupport.prefs().getInt("lastLevelPrefs", 0));
        assertEquals(4, TestSupport.prefs().getInt("currentLevelPrefs", 0));
        assertEquals(".WinScreen", TestSupport.nextScreen(round));
        assertTrue(round.isFinishing());
    }

    @Test
    public void aPlainLevelSetsNoCheckpointFlag() {
        TestSupport.prefs().edit().putInt("currentLevelPrefs", 2).putInt("level2", 20).commit();
        MainActivity round = Robolectric.buildActivity(MainActivity.class).setup().get();
        round.findViewById(R.id.cocoIv).performClick();
        // 0 + 20 = 20. Level 2 sets none of the five checkpoint flags, and the current level moves
        // to 3.
        assertEquals(20, TestSupport.prefs().getInt("tokens_cc", 0));
        for (String flag : new String[] {"iOneCrossed", "iThreeCrossed", "iSixCrossed", "iTenCrossed", "iFifteenCrossed"}) {
            assertFalse(flag, TestSupport.prefs().getBoolean(flag, false));
        }
        assertEquals(3, TestSupport.prefs().getInt("currentLevelPrefs", 0));
        assertEquals(".WinScreen", TestSupport.nextScreen(round));
    }

    @Test
    public void aRoundStartsTheCountdownAndTheCoinKeepers() {
        MainActivity round = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent countdown = null;
        // Drains every started service intent and keeps the last one aimed at TenSecService.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (TenSecService.class.getName().equals(started.getComponent().getClassName())) {
                countdown = started;
            }
        }
        // The countdown service is given a round time of 10000.
        assertEquals(10000L, countdown.getLongExtra("activity_rem_time", 0));
        JobScheduler jobs = (JobScheduler) round.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1 runs TenMinuteJobService and id 2 runs MasterJobService.
        assertEquals(TenMinuteJobService.class.getName(), service(jobs, 1));
        assertEquals(MasterJobService.class.getName(), service(jobs, 2));
        // The chip image stays gone unless the chipanimation extra is given.
        assertEquals(View.GONE, round.findViewById(R.id.chipIv).getVisibility());
    }

    @Test
    public void theCountdownShowsTheSecondsAndZeroLosesTheRound() {
        TestSupport.prefs().edit().putInt("currentLevelPrefs", 5).commit();
        MainActivity round = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen shows the broadcast text as it is and keeps running.
        countdown("7");
        assertEquals("7", ((TextView) round.findViewById(R.id.countdownTv)).getText().toString());
        assertFalse(round.isFinishing());
        // Two zeros start LooseScreen only once, since the second nextScreen is null. The current
        // level stays 5 after a loss.
        countdown("0");
        countdown("0");
        assertEquals(".LooseScreen", TestSupport.nextScreen(round));
        assertNull(TestSupport.nextScreen(round));
        assertTrue(round.isFinishing());
        assertEquals(5, TestSupport.prefs().getInt("currentLevelPrefs", 0));
    }

    @Test
    public void zeroAfterTheCocoIsPickedUpDoesNotLose() {
        MainActivity round = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the coco is clicked, a later zero broadcast starts no LooseScreen, so WinScreen is
        // the only screen started.
        round.findViewById(R.id.cocoIv).performClick();
        countdown("0");
        assertEquals(".WinScreen", TestSupport.nextScreen(round));
        assertNull(TestSupport.nextScreen(round));
    }

    @Test
    public void noCoinsOpensNoCoinScreenWithoutSpending() {
        // With zero coins the round never starts: it forwards to NoCoinScreen and the count stays
        // 0 instead of going negative.
        TestSupport.prefs().edit().putInt("availableCoins", 0).commit();
        MainActivity round = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(".NoCoinScreen", TestSupport.nextScreen(round));
        assertTrue(round.isFinishing());
        assertEquals(0, TestSupport.prefs().getInt("availableCoins", -1));
    }

    @Test
    public void chipAnimationExtraShowsTheChip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("chipanimation", "yes");
        MainActivity round = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, round.findViewById(R.id.chipIv).getVisibility());
    }

    @Test
    public void vaultButtonOpensTheVault() {
        MainActivity round = Robolectric.buildActivity(MainActivity.class).setup().get();
        round.findViewById(R.id.vaultBt).performClick();
        assertEquals(".VaultActivity", TestSupport.nextScreen(round));
        assertTrue(round.isFinishing());
    }

    private static void countdown(String seconds) {
        // Idling the main looper lets the registered receiver handle the broadcast before the
        // caller asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cococash.tensec_br").putExtra("countdowntensec", seconds));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String service(JobScheduler jobs, int id) {
        for (JobInfo job : jobs.getAllPendingJobs()) {
            // Returns the service class of the pending job with the given id, or null when no job
            // matches.
            if (job.getId() == id) {
                return job.getService().getClassName();
            }
        }
        return null;
    }
}
