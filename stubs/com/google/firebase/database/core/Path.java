// Stand-in for the Firebase Realtime Database's internal path: a list of child keys.
package com.google.firebase.database.core;

import com.google.firebase.database.snapshot.ChildKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Path {

    private static final Path EMPTY = new Path();

    private final List<ChildKey> keys;

    /** The path made of keys, in order; no keys gives the empty path. */
    public Path(ChildKey... keys) {
        this(Arrays.asList(keys));
    }

    private Path(List<ChildKey> keys) {
        this.keys = Collections.unmodifiableList(new ArrayList<>(keys));
    }

    /** The empty path. */
    public static Path getEmptyPath() {
        return EMPTY;
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    /** The first key, or null for the empty path. */
    public ChildKey getFront() {
        return keys.isEmpty() ? null : keys.get(0);
    }

    /** The path after the first key (empty for a path of one key or none). */
    public Path popFront() {
        return keys.size() <= 1 ? EMPTY : new Path(keys.subList(1, keys.size()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && keys.equals(((Path) o).keys);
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
        for (ChildKey key : keys) {
            sb.append('/').append(key);
        }
        return sb.toString();
    }
}
