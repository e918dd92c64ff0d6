/*
 * Checks that FirebaseStats.syncAll registers the user once, stores the summed token counts as
 * current_points, and keeps total_points_earned and total_registered_users_count equal to what the
 * whole tree holds. It also checks that updateToken stores the push token under the user. The read
 * and write helpers use the process-wide database directly, so data from other tests stays in the
 * tree and the totals are recomputed from it.
 */
package userstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.PushRegistrar;

@RunWith(RobolectricTestRunner.class)
public class FirebaseStatsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String id = PushRegistrar.getUserId(context);

    /**
     * The array carries the snapshot out of the listener; addListenerForSingleValueEvent calls
     * onDataChange at once on this thread, so value[0] is set before the return.
     */
    private static DataSnapshot read(String path) {
        DataSnapshot[] value = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child("Android/" + path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    private static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child("Android/" + path).setValue(value);
    }

    @Test
    public void syncAllRegistersOnceAndStoresPointsTotalsAndUserCount() {
        SharedPreferences prefs = context.getSharedPreferences("cocoPrefs", 0);
        prefs.edit().putInt("tokens_cc", 5).putInt("tokens_cc_wallet", 7).putInt("tokens_cc_video", 11).commit();
        // Writing null removes the node, so the first syncAll has to register the user afresh.
        write("total_registered_users/" + id, null);
        // A random key adds another user with 100 points, so the totals must cover more users than
        // this one.
        write("user_stats/other-" + UUID.randomUUID() + "/current_points", "100");
        FirebaseStats stats = new FirebaseStats(context, null);
        stats.syncAll();

        assertNotNull(read("total_registered_users/" + id + "/registered_at").getValue());
        // 5 + 7 + 11 = 23, stored as a string.
        assertEquals("23", read("user_stats/" + id + "/current_points").getValue());
        int sum = 0;
        for (DataSnapshot user : read("user_stats").getChildren()) {
            Object points = user.child("current_points").getValue();
            sum += points == null ? 0 : Integer.parseInt((String) points);
        }
        assertEquals(sum, ((Number) read("total_points_earned/points").getValue()).intValue());
        long users = read("total_registered_users").getChildrenCount();
        assertEquals(users, ((Number) read("total_registered_users_count/total_users").getValue()).longValue());

        // A marked registered_at that survives the second syncAll shows the user is not registered
        // again; the user count must not grow either.
        write("total_registered_users/" + id + "/registered_at", "first");
        stats.syncAll();
        assertEquals("first", read("total_registered_users/" + id + "/registered_at").getValue());
        assertEquals(users, read("total_registered_users").getChildrenCount());
    }

    @Test
    public void updateTokenStoresTheTokenUnderTheUser() {
        new FirebaseStats(context, null).updateToken("push-7");
        assertEquals("push-7", read("user_stats/" + id + "/firebase_token").getValue());
    }
}
