package runtime;

/**
 * A long that listeners fill in and read later.
 */
public final class LongHolder {
    public long value;
}
