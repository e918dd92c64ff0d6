// Stand-in for the Firebase Realtime Database's internal data node: a value and child nodes.
package com.google.firebase.database.snapshot;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Node {

    private static final Node EMPTY = new Node(null, null);

    private final Object value;
    private final Map<ChildKey, Node> children;

    /** A node with the given value (null for none) and children (null for none). */
    public Node(Object value, Map<ChildKey, Node> children) {
        this.value = value;
        this.children = children == null
                ? Collections.<ChildKey, Node>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(children));
    }

    /** The child node under key, or an empty node when there is none. */
    public Node getImmediateChild(ChildKey key) {
        Node child = children.get(key);
        return child == null ? EMPTY : child;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Node)) {
            return false;
        }
        Node other = (Node) o;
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
