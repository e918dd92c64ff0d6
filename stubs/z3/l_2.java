// Stand-in for the Firebase Realtime Database's internal path: a list of child keys.
package z3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import h4.b_2;

public final class l_2 {

    private static final l_2 EMPTY = new l_2();

    private final List<b_2> keys;

    /** The path made of keys, in order; no keys gives the empty path. */
    public l_2(b_2... keys) {
        this(Arrays.asList(keys));
    }

    private l_2(List<b_2> keys) {
        this.keys = Collections.unmodifiableList(new ArrayList<>(keys));
    }

    /** The empty path. */
    public static l_2 V() {
        return EMPTY;
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    /** The first key, or null for the empty path. */
    public b_2 W() {
        return keys.isEmpty() ? null : keys.get(0);
    }

    /** The path after the first key (empty for a path of one key or none). */
    public l_2 Z() {
        return keys.size() <= 1 ? EMPTY : new l_2(keys.subList(1, keys.size()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof l_2 && keys.equals(((l_2) o).keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        if (keys.isEmpty()) {
            return "/";
        }
        StringBuilder sb = new StringBuilder();
        for (b_2 key : keys) {
            sb.append('/').append(key);
        }
        return sb.toString();
    }
}
