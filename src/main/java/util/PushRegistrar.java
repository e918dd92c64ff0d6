package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Gives this device its id once, stored under "imei" in cocoPrefs, which the screens and the stats
 * read.
 */
public final class PushRegistrar {
    public static final Companion Companion = new Companion();

    private PushRegistrar() {
    }

    public static void register(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE);
        if (!prefs.contains("imei")) {
            prefs.edit().putString("imei", UUID.randomUUID().toString()).commit();
        }
    }

    /**
     * Registers first, so the stats synced when the app starts already have an id.
     */
    public static String getUserId(Context context) {
        register(context);
        return context.getSharedPreferences("cocoPrefs", Context.MODE_PRIVATE).getString("imei", null);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The value stored for a first registration under total_registered_users/<id>.
         */
        public Map<String, String> createEntry(String time) {
            Map<String, String> entry = new HashMap<>();
            entry.put("registered_at", time);
            return entry;
        }
    }
}
