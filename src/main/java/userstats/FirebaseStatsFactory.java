package userstats;

import android.content.Context;

import functions.SingleArgFunction;

import runtime.FunctionReferenceBase;

final class FirebaseStatsFactory extends FunctionReferenceBase implements SingleArgFunction<Context, FirebaseStats> {
	public static final FirebaseStatsFactory INSTANCE = new FirebaseStatsFactory();

	FirebaseStatsFactory() {
		super(1, FirebaseStats.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
	}

	@Override
	public final FirebaseStats invoke(Context context) {
		return new FirebaseStats(context, null);
	}
}
