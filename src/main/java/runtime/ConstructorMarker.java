package runtime;

/**
 * Marks the synthetic constructors that only the class's own companion calls.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
