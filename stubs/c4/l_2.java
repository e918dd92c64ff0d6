// Stand-in for the Firebase Realtime Database's internal assertion helper.
package c4;

public final class l_2 {

    private l_2() {
    }

    /** Throws an AssertionError with message when condition is false. */
    public static void g(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
