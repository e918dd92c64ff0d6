package util;

import android.os.Build;

public final class DeviceCompat {
    private DeviceCompat() {
    }

    /**
     * True below Android 5.0 (API 21): WinScreen's path animation needs it.
     */
    public static boolean isUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
