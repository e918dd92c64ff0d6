// Stand-in for the Firebase Realtime Database's internal data node: a value and child nodes.
package h4;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class n_2 {

    private static final n_2 EMPTY = new n_2(null, null);

    private final Object value;
    private final Map<b_2, n_2> children;

    /** A node with the given value (null for none) and children (null for none). */
    public n_2(Object value, Map<b_2, n_2> children) {
        this.value = value;
        this.children = children == null
                ? Collections.<b_2, n_2>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(children));
    }

    /** The child node under key, or an empty node when there is none. */
    public n_2 o(b_2 key) {
        n_2 child = children.get(key);
        return child == null ? EMPTY : child;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof n_2)) {
            return false;
        }
        n_2 other = (n_2) o;
        return (value == null ? other.value == null : value.equals(other.value))
                && children.equals(other.children);
    }

    @Override
    public int hashCode() {
        return 31 * (value == null ? 0 : value.hashCode()) + children.hashCode();
    }

    @Override
    public String toString() {
        return children.isEmpty() ? String.valueOf(value) : "{value=" + value + ", children=" + children + "}";
    }
}
