package ui;

/**
 * Singleton, built once in the static initializer, whose setDebug and watch accept arguments and
 * do nothing.
 */
public final class WatchHelper {
    public static final WatchHelper INSTANCE;

    private WatchHelper() {
    }

    public final void setDebug(boolean debug) {
    }

    public final void watch(Object watchObj, String description) {
    }

    static {
        INSTANCE = new WatchHelper();
    }
}
