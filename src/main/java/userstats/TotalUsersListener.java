package userstats;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import runtime.LongHolder;

public final class TotalUsersListener implements ValueEventListener {
	private final LongHolder holder;
	private final FirebaseStats stats;

	TotalUsersListener(LongHolder holder, FirebaseStats stats) {
		this.holder = holder;
		this.stats = stats;
	}

	@Override
	public void onDataChange(DataSnapshot dataSnapshot) {
		this.holder.value = dataSnapshot.getChildrenCount();
		this.stats.getTotalUsersCountRef().b(new TotalUsersWriteListener(this.stats, this.holder));
	}

	@Override
	public void onCancelled(DatabaseError databaseError) {
	}
}
