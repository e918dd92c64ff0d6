/*
 * Second stage of the user count: when the one-shot read of total_registered_users_count returns,
 * it writes the LongRef value to that node's total_users child and logs it. The snapshot from the
 * read is never used; the read only triggers the write.
 */
package userstats;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import kotlin.jvm.internal.Ref.LongRef;

import util.AppLogger;

public final class TotalUsersWriteListener implements ValueEventListener {
	private final LongRef holder;
	private final FirebaseStats stats;

	TotalUsersWriteListener(FirebaseStats stats, LongRef holder) {
		this.stats = stats;
		this.holder = holder;
	}

	@Override
	public void onCancelled(DatabaseError databaseError) {
		// After a cancellation the count is logged with the error and nothing is written.
		AppLogger.logWithTag("FirebaseDB", "updateTotalUsersAtFirebase() : " + databaseError);
	}

	@Override
	public void onDataChange(DataSnapshot dataSnapshot) {
		this.stats.getTotalUsersCountRef().child("total_users").setValue(this.holder.element);
		AppLogger.logWithTag("FirebaseDB", "updateTotalUsersAtFirebase() : " + this.holder.element);
	}
}
