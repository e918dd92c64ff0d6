// Stand-in for the Firebase Realtime Database's internal assertion helper.
package com.google.firebase.database.core.utilities;

public final class Utilities {

    private Utilities() {
    }

    /** Throws an AssertionError with message when condition is false. */
    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
