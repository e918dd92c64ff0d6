/*
 * First stage of the user count: it stores the number of direct children of total_registered_users
 * in the shared LongRef, then triggers a one-shot read of the count node. TotalUsersWriteListener
 * writes the count when that read returns.
 */
package userstats;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import kotlin.jvm.internal.Ref.LongRef;

public final class TotalUsersListener implements ValueEventListener {
	private final LongRef holder;
	private final FirebaseStats stats;

	TotalUsersListener(LongRef holder, FirebaseStats stats) {
		this.holder = holder;
		this.stats = stats;
	}

	@Override
	public void onDataChange(DataSnapshot dataSnapshot) {
		this.holder.element = dataSnapshot.getChildrenCount();
		this.stats.getTotalUsersCountRef().addListenerForSingleValueEvent(new TotalUsersWriteListener(this.stats, this.holder));
	}

	/**
	 * A cancelled read is ignored, so no count is written.
	 */
	@Override
	public void onCancelled(DatabaseError databaseError) {
	}
}
