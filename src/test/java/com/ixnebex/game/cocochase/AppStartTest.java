/*
 * Robolectric tests of app start. One checks the notification channel and the stats written to the
 * database when the app is created. The other checks which screen the splash opens next, how long
 * it waits and that a destroyed splash opens nothing.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import userstats.FirebaseStats;
import util.PushRegistrar;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartCreatesTheChannelAndSyncsTheStats() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationChannel channel = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("cc_cid");
        // The channel cc_cid must exist with high importance; a missing channel fails here with a
        // NullPointerException.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());

        // Gets the same id the stats use, registering one first if none is stored.
        String id = PushRegistrar.getUserId(FirebaseStats.Companion.getInstance(app).getContext());
        DataSnapshot db = TestSupport.read("Android");
        assertTrue(db.hasChild("total_registered_users/" + id + "/registered_at"));
        assertNotNull(db.child("user_stats/" + id + "/current_points").getValue());
        // Each user's current_points is stored as a string. Their sum, e.g. "10" and "5" giving
        // 15, must match the stored total, and users without points count as 0.
        long sum = 0;
        for (DataSnapshot user : db.child("user_stats").getChildren()) {
            Object points = user.child("current_points").getValue();
            sum += points == null ? 0 : Integer.parseInt((String) points);
        }
        assertEquals(sum, ((Number) db.child("total_points_earned/points").getValue()).longValue());
        // The stored user count must equal the number of registered ids.
        assertEquals(db.child("total_registered_users").getChildrenCount(),
                ((Number) db.child("total_registered_users_count/total_users").getValue()).longValue());
    }

    @Test
    public void splashOpensRegisterScreenAfterTheDelayThenHomeOnceStartedAndNothingOnceDestroyed() throws Exception {
        long before = System.nanoTime();
        Activity splash = Robolectric.buildActivity(SplashScreenAnimated.class).setup().get();
        // The splash must start the countdown service first.
        assertEquals(".service.CountDownService",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getShortClassName());
        assertEquals(".RegisterScreen", waitForNextScreen(splash));
        // At least displayDelayMs milliseconds must have passed before the next screen was opened.
        assertTrue((System.nanoTime() - before) / 1_000_000 >= GameConstants.displayDelayMs);
        assertTrue(splash.isFinishing());

        // Once startEntered is set, the splash opens HomeScreen instead of RegisterScreen.
        TestSupport.prefs().edit().putBoolean("startEntered", true).commit();
        long delay = GameConstants.displayDelayMs;
        // A 1 ms delay keeps this case fast; the finally block restores the shared static value
        // for later tests.
        GameConstants.displayDelayMs = 1;
        try {
            assertEquals(".HomeScreen", waitForNextScreen(Robolectric.buildActivity(SplashScreenAnimated.class).setup().get()));
            // A splash destroyed before its delay ends opens nothing
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the screens that the earlier splashes opened
            }
            GameConstants.displayDelayMs = 300;
            // Destroyed at once, then given twice its 300 ms delay and an idle main looper; no
            // screen may be started.
            Activity gone = Robolectric.buildActivity(SplashScreenAnimated.class).setup().destroy().get();
            Thread.sleep(600);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(gone).peekNextStartedActivity());
        } finally {
            GameConstants.displayDelayMs = delay;
        }
    }

    private static String waitForNextScreen(Activity splash) throws InterruptedException {
        // Polls up to 100 times, sleeping 50 ms between tries, so it gives up with null after
        // about 5 seconds.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).peekNextStartedActivity();
            if (next != null) {
                return next.getComponent().getShortClassName();
            }
            Thread.sleep(50);
        }
        return null;
    }
}
