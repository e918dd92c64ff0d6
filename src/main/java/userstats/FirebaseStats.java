/*
 * Mirrors the current device user's data into a Firebase Realtime Database subtree named "Android"
 * and refreshes aggregate stats stored there. syncAll starts four independent one-shot operations:
 * it registers the user id with a timestamp entry if absent, writes the locally stored point sum
 * under user_stats, sums every user's current_points into total_points_earned/points, and counts
 * registered users through TotalUsersListener and TotalUsersWriteListener. Instances come from the
 * Companion, which hands FirebaseStatsFactory to SingletonHolder.
 */
package userstats;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref.LongRef;

import util.AppLogger;
import util.PushRegistrar;
import util.SingletonHolder;

public final class FirebaseStats {
    public static final Companion Companion = new Companion(null);
    private final Context context;
    private final DatabaseReference totalPointsRef;
    private final DatabaseReference totalRegisteredUsersRef;
    private final DatabaseReference totalUsersCountRef;
    private final DatabaseReference userStatsRef;
    private SharedPreferences prefs;

    private FirebaseStats(Context context) {
        this.context = context;
        this.totalRegisteredUsersRef = getRootRef().child("total_registered_users");
        this.userStatsRef = getRootRef().child("user_stats");
        this.totalPointsRef = getRootRef().child("total_points_earned");
        this.totalUsersCountRef = getRootRef().child("total_registered_users_count");
        // The "cocoPrefs" file supplies the three token counters that updateCurrentPoints adds up.
        this.prefs = context.getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);
    }

    /**
     * FirebaseStatsFactory calls this public constructor; it ignores the marker argument and
     * delegates to the private constructor.
     */
    public FirebaseStats(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    /**
     * Each call resolves the "Android" child of the database root again; the constructor derives
     * all four node references from it.
     */
    private final DatabaseReference getRootRef() {
        return FirebaseDatabase.getInstance().getReference().getRoot().child("Android");
    }

    private final void registerUser() {
        this.totalRegisteredUsersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                AppLogger.logWithTag("FirebaseDB", "onCancelled() : " + databaseError.getMessage());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String userId = PushRegistrar.getUserId(FirebaseStats.this.getContext());
                AppLogger.logWithTag("FirebaseDB", "registerThisUserToFirebaseDatabase() : Current User : " + userId);
                // Registration is keyed by user id, so a repeat run finds the child and keeps the
                // stored entry, including its first timestamp.
                if (dataSnapshot.hasChild(userId)) {
                    AppLogger.logWithTag("FirebaseDB", "registerThisUserToFirebaseDatabase() : User already registered");
                } else {
                    // The entry is built from the current epoch milliseconds as a string, which
                    // records when this id was first registered.
                    FirebaseStats.this.totalRegisteredUsersRef.child(userId).setValue(PushRegistrar.Companion.createEntry(String.valueOf(System.currentTimeMillis())));
                    AppLogger.logWithTag("FirebaseDB", "registerThisUserToFirebaseDatabase() : First Time Registration");
                }
            }
        });
    }

    private final void updateTotalPointsFirebase() {
        this.userStatsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            private void logWriteResult(Task<Void> task) {
                AppLogger.log("updateTotalPointsFirebaseDatabase() : " + task.isSuccessful());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Sums current_points across all children of user_stats and skips children without
                // that field. Each value must be a string holding a decimal integer, as
                // updateCurrentPoints writes it, or the cast or parseInt throws. For example, "15"
                // and "30" give 45.
                int total = 0;
                for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                    String points = (String) userSnapshot.child("current_points").getValue();
                    if (points != null) {
                        AppLogger.log("updateTotalPointsFirebaseDatabase() Curr User Points -  " + points);
                        total += Integer.parseInt(points);
                    }
                }
                AppLogger.log("updateTotalPointsFirebaseDatabase() Total Points - " + total);
                // The total is written as a number, replacing any earlier value; the completion
                // listener only logs whether the write succeeded.
                FirebaseStats.this.getTotalPointsRef().child("points").setValue(total).addOnCompleteListener(task -> logWriteResult(task));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    // Counts the registered users and stores the total under the count node.
    private final void countTotalUsers() {
        // The LongRef carries the user count from TotalUsersListener into TotalUsersWriteListener
        // across the two chained callbacks.
        LongRef holder = new LongRef();
        this.totalRegisteredUsersRef.addListenerForSingleValueEvent(new TotalUsersListener(holder, this));
    }

    public final Context getContext() {
        return this.context;
    }

    public final DatabaseReference getTotalPointsRef() {
        return this.totalPointsRef;
    }

    public final DatabaseReference getTotalUsersCountRef() {
        return this.totalUsersCountRef;
    }

    public final void syncAll() {
        // Each step starts its own asynchronous Firebase operation, so this method returns before
        // any of them finishes.
        registerUser();
        updateCurrentPoints();
        updateTotalPointsFirebase();
        countTotalUsers();
    }

    public final void updateToken(String token) {
        // The token is stored next to current_points under user_stats/<userId>.
        this.userStatsRef.child(PushRegistrar.getUserId(this.context)).child("firebase_token").setValue(token);
    }

    public final void updateCurrentPoints() {
        // Adds three SharedPreferences counters, and a missing key counts as 0. For example, 10, 5
        // and 0 give 15, which is written as the string "15" so that updateTotalPointsFirebase can
        // parse it.
        int points = prefs.getInt("tokens_cc", 0) + prefs.getInt("tokens_cc_wallet", 0) + prefs.getInt("tokens_cc_video", 0);
        AppLogger.logWithTag("FirebaseDB", "updatePointsOnFirebaseDatabase():" + points);
        this.userStatsRef.child(PushRegistrar.getUserId(this.context)).child("current_points").setValue("" + points);
    }

    /**
     * Passes FirebaseStatsFactory to SingletonHolder so that instances are built from a Context.
     */
    public static final class Companion extends SingletonHolder<FirebaseStats, Context> {
        private Companion() {
            super(FirebaseStatsFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
