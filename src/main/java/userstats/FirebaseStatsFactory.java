/*
 * Adapts the FirebaseStats constructor into a one-argument function, so SingletonHolder can create
 * FirebaseStats from a Context.
 */
package userstats;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class FirebaseStatsFactory extends FunctionReferenceImpl implements Function1 {
	public static final FirebaseStatsFactory INSTANCE = new FirebaseStatsFactory();

	FirebaseStatsFactory() {
		super(1, FirebaseStats.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
	}

	@Override
	public final FirebaseStats invoke(Object context) {
		// An argument that is not a Context throws ClassCastException.
		return new FirebaseStats((Context) context, null);
	}
}
