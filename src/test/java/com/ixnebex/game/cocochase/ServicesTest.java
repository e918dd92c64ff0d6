/*
 * Exercises the app's four services under Robolectric with the main looper paused, so timers fire
 * only when idleFor moves the clock. Broadcast payloads are gathered by collect into a list that
 * keeps filling after it is returned. Notifications are read from the shadow NotificationManager
 * by id, and state is checked in the prefs from TestSupport.prefs. The token test reads the stored
 * value back from Firebase Database at the same per-user path the service writes.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.ixnebex.game.cocochase.service.CountDownService;
import com.ixnebex.game.cocochase.service.FCMService;
import com.ixnebex.game.cocochase.service.NotifyService;
import com.ixnebex.game.cocochase.service.TenSecService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import userstats.FirebaseStats;
import util.PushRegistrar;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The receiver appends to the returned list after this method has returned, so a check made
     * after idling sees every value broadcast so far, in arrival order.
     */
    private List<String> collect(String action, String extra) {
        List<String> values = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                values.add(intent.getStringExtra(extra));
            }
        }, new IntentFilter(action), Context.RECEIVER_EXPORTED);
        return values;
    }

    /**
     * Moves the paused main looper's clock forward and runs every task due in that span, which is
     * how the countdowns tick without waiting in real time.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countDownSavesTimeLeftEachTickAndEmptiesTheWalletAtTheEnd() {
        // 3000 ms left and 40 wallet tokens: the service is expected to count 3000 down in
        // one-second steps.
        TestSupport.prefs().edit().putLong("time_left", 3000).putInt("tokens_cc_wallet", 40).commit();
        List<String> seconds = collect("cococash.countdown_br", "countdown");
        Robolectric.buildService(CountDownService.class).create();
        idleFor(1);
        // After one second two ticks have arrived, "3" at the start and "2" a second later, and
        // time_left has been saved as 2000.
        assertEquals(Arrays.asList("3", "2"), seconds);
        assertEquals(2000, TestSupport.prefs().getLong("time_left", 0));
        assertEquals(40, TestSupport.prefs().getInt("tokens_cc_wallet", -1));
        // Three more seconds run the count past its end: "1" is the last tick, the wallet drops to
        // 0, and time_left is removed rather than set to 0.
        idleFor(3);
        assertEquals(Arrays.asList("3", "2", "1"), seconds);
        assertEquals(0, TestSupport.prefs().getInt("tokens_cc_wallet", -1));
        assertFalse(TestSupport.prefs().contains("time_left"));
    }

    @Test
    public void tenSecRelaysWholeSecondsEndingWithZeroOnlyWithARemainingTime() {
        List<String> seconds = collect("cococash.tensec_br", "countdowntensec");
        // Started without activity_rem_time, the service broadcasts nothing in five seconds.
        Robolectric.buildService(TenSecService.class, new Intent(app, TenSecService.class)).create().startCommand(0, 1);
        idleFor(5);
        assertTrue(seconds.isEmpty());

        // With 3000 ms the relay sends 3, 2, 1 and a final 0, so four values arrive within the
        // five seconds.
        Intent start = new Intent(app, TenSecService.class).putExtra("activity_rem_time", 3000L);
        Robolectric.buildService(TenSecService.class, start).create().startCommand(0, 1);
        idleFor(5);
        assertEquals(Arrays.asList("3", "2", "1", "0"), seconds);
    }

    @Test
    public void notifyPostsTheReminderOnlyWhileAlarmPresentAndClearsIt() {
        // Created while alarmPresent is unset, the service posts nothing under id 100.
        Robolectric.buildService(NotifyService.class).create();
        assertNull(shadowOf(nm).getNotification(100));

        TestSupport.prefs().edit().putBoolean("alarmPresent", true).commit();
        Robolectric.buildService(NotifyService.class).create();
        assertEquals("It's time to play Coco Guess!",
                shadowOf(nm).getNotification(100).extras.getCharSequence("android.text").toString());
        assertEquals("cc_cid", shadowOf(nm).getNotification(100).getChannelId());
        // Reading with the default true and getting false shows that posting wrote alarmPresent
        // back to false.
        assertFalse(TestSupport.prefs().getBoolean("alarmPresent", true));
    }

    @Test
    public void fcmShowsThePushBodyAsNotificationZeroAndSkipsADataOnlyMessage() {
        FCMService fcm = Robolectric.buildService(FCMService.class).create().get();
        // A message built with a null body posts nothing under id 0. One with a body shows that
        // body as the notification text.
        fcm.onMessageReceived(new RemoteMessage(null));
        assertNull(shadowOf(nm).getNotification(0));
        fcm.onMessageReceived(new RemoteMessage("Double points today"));
        assertEquals("Double points today",
                shadowOf(nm).getNotification(0).extras.getCharSequence("android.text").toString());
    }

    @Test
    public void fcmStoresANewTokenAndAnEmptyOneAsZero() {
        FCMService fcm = Robolectric.buildService(FCMService.class).create().get();
        // The path joins the PushRegistrar user id under Android/user_stats with firebase_token,
        // which is the node the service is expected to write.
        String path = "Android/user_stats/" + PushRegistrar.getUserId(FirebaseStats.Companion.getInstance(app).getContext()) + "/firebase_token";
        fcm.onNewToken("token-42");
        assertEquals("token-42", TestSupport.read(path).getValue());
        // An empty token is stored as the string "0" rather than as an empty value.
        fcm.onNewToken("");
        assertEquals("0", TestSupport.read(path).getValue());
    }
}
