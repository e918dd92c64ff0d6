/*
 * Robolectric tests of coin return. They cover the two job services that grant coins and
 * reschedule themselves, and the two timer services with their restart receivers. They also check
 * that below API 21 only StartActivity starts the timer services.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixnebex.game.cocochase.service.MasterJobService;
import com.ixnebex.game.cocochase.service.MasterService;
import com.ixnebex.game.cocochase.service.TenMinuteJobService;
import com.ixnebex.game.cocochase.service.TenMinuteService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import userstats.FirebaseStats;
import util.PushRegistrar;

@RunWith(RobolectricTestRunner.class)
public class CoinKeepersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The job pending under this id with the app's JobScheduler, or null when none is.
     */
    private JobInfo pendingJob(int id) {
        return ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(id);
    }

    @Test
    public void tenMinuteJobAddsACoinBelowThreeAndReschedules() {
        // From 2 coins the ten-minute job must add one, reaching the cap of 3.
        TestSupport.prefs().edit().putInt("availableCoins", 2).commit();
        TenMinuteJobService job = Robolectric.buildService(TenMinuteJobService.class).create().get();
        long before = System.currentTimeMillis();
        // false means the job's work is done when onStartJob returns.
        assertFalse(job.onStartJob(null));
        assertEquals(3, TestSupport.prefs().getInt("availableCoins", 0));
        long ahead = TestSupport.prefs().getLong("next_ts", 0) - before;
        // next_ts must lie 540000 ms ahead, with up to 5 seconds allowed for the run itself.
        assertTrue("next_ts " + ahead + " ms ahead", ahead >= 540000 && ahead < 545000);
        JobInfo next = pendingJob(1);
        // Rescheduled as job 1 with the same 9-minute latency MainActivity uses.
        assertEquals(540000, next.getMinLatencyMillis());
        assertEquals(TenMinuteJobService.class.getName(), next.getService().getClassName());
        String id = PushRegistrar.getUserId(FirebaseStats.Companion.getInstance(app).getContext());
        // The instance token must be written to this user's stats.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, TestSupport.read("Android/user_stats/" + id + "/firebase_token").getValue());

        // A second run at 3 coins leaves the count at 3.
        job.onStartJob(null);
        assertEquals(3, TestSupport.prefs().getInt("availableCoins", 0));
    }

    @Test
    public void masterJobRefillsThreeCoinsNotifiesAndReschedules() {
        TestSupport.prefs().edit().putInt("availableCoins", 0).commit();
        // The daily job refills from 0 to 3 and also returns false.
        assertFalse(Robolectric.buildService(MasterJobService.class).create().get().onStartJob(null));
        assertEquals(3, TestSupport.prefs().getInt("availableCoins", 0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 98 carries the refill message.
        assertEquals("Your coins are now back to 3",
                shadowOf(nm).getNotification(98).extras.getCharSequence("android.text").toString());
        // Rescheduled as job 2 a day later: 86400000 ms.
        assertEquals(24 * 60 * 60 * 1000L, pendingJob(2).getMinLatencyMillis());
    }

    @Test
    public void tenMinuteServiceKeepsOneTimerThatAddsACoinAndIsRestartedByItsReceiver() throws Exception {
        // The ten-minute service adds one coin per timer run, 0 to 1.
        TestSupport.prefs().edit().putInt("availableCoins", 0).commit();
        runTimerAndRestart(TenMinuteService.class, 1, "Restart_TenMinuteService");
        // The key name includes the quotes and the trailing period as written.
        assertTrue(TestSupport.prefs().contains("'firstCoinTimeStamp'."));
    }

    @Test
    public void masterServiceKeepsOneTimerThatRefillsThreeCoinsAndIsRestartedByItsReceiver() throws Exception {
        // The master service refills to 3 from 1.
        TestSupport.prefs().edit().putInt("availableCoins", 1).commit();
        runTimerAndRestart(MasterService.class, 3, "Restart_MasterService");
    }

    @Test
    public void belowApi21TheTimerServicesStartOnceFromStartActivityNotFromEachRound() {
        int sdk = Build.VERSION.SDK_INT;
        // Pretends to be API 19; the finally block restores the real value so later tests are
        // unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            List<String> started = startedServices();
            assertTrue(started.contains(TenMinuteService.class.getName()));
            assertTrue(started.contains(MasterService.class.getName()));

            // A round at API 19 must not start either timer service again.
            Robolectric.buildActivity(MainActivity.class).setup();
            started = startedServices();
            assertFalse(started.contains(TenMinuteService.class.getName()));
            assertFalse(started.contains(MasterService.class.getName()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        // Drains the queue of started services, so each call sees only those started since the
        // last call.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        return started;
    }

    /**
     * Starts the service twice and checks that the first Timer was cancelled, then runs the task
     * by hand and expects the given coin count. It then destroys the service, checks its Timer is
     * cancelled and the restart broadcast went out, and feeds that broadcast to the one declared
     * receiver, which must start the service again.
     */
    private void runTimerAndRestart(Class<? extends Service> type, int coins, String action) throws Exception {
        int before = TestSupport.prefs().getInt("availableCoins", -1);
        ServiceController<? extends Service> service = Robolectric.buildService(type).create().startCommand(0, 1);
        // Read by reflection, so the fields timer and timerTask must keep these names.
        Timer first = ReflectionHelpers.getField(service.get(), "timer");
        service.startCommand(0, 2);
        assertCancelled(first);
        // A start or restart grants nothing at once: the first run is a whole period away
        Thread.sleep(1500);
        assertEquals(before, TestSupport.prefs().getInt("availableCoins", -1));
        ((TimerTask) ReflectionHelpers.getField(service.get(), "timerTask")).run();
        assertEquals(coins, TestSupport.prefs().getInt("availableCoins", -1));

        Timer second = ReflectionHelpers.getField(service.get(), "timer");
        service.destroy();
        assertCancelled(second);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(action, sent.get(sent.size() - 1).getAction());
        // Exactly one receiver must be declared for the restart action.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(new Intent(action), 0);
        assertEquals(1, receivers.size());
        // Created by reflection from the declared class name, as the system would.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(app, new Intent(action));
        assertEquals(type.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private static void assertCancelled(Timer timer) {
        // A cancelled Timer throws IllegalStateException on schedule, so a normal return means it
        // is still live.
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the timer still runs");
        } catch (IllegalStateException cancelled) {
            // a cancelled Timer takes no more tasks
        }
    }
}
