package util;

import android.util.Log;

/**
 * The app's one logger, over android.util.Log at debug level.
 */
public final class AppLogger {
    private static final String TAG = "CocoChase";

    private AppLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, message);
    }
}
