// Stand-in for the Firebase Realtime Database's internal immutable tree: a value per path.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.snapshot.ChildKey;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImmutableTree<T> {

    private final T value;
    private final Map<ChildKey, ImmutableTree<T>> children;

    /** A tree with the given root value (null for none) and subtrees (null for none). */
    public ImmutableTree(T value, Map<ChildKey, ImmutableTree<T>> children) {
        this.value = value;
        this.children = children == null
                ? Collections.<ChildKey, ImmutableTree<T>>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(children));
    }

    /** The value at the root, or null. */
    public T getValue() {
        return value;
    }

    /** The subtrees under the root's child keys. */
    public Map<ChildKey, ImmutableTree<T>> getChildren() {
        return children;
    }

    /** The subtree at path, or an empty tree when there is none. */
    public ImmutableTree<T> subtree(Path path) {
        ImmutableTree<T> tree = this;
        for (Path rest = path; !rest.isEmpty(); rest = rest.popFront()) {
            tree = tree.children.get(rest.getFront());
            if (tree == null) {
                return new ImmutableTree<>(null, null);
            }
        }
        return tree;
    }

    @Override
    public String toString() {
        return "{value=" + value + ", children=" + children + "}";
    }
}
