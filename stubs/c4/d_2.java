// Stand-in for the Firebase Realtime Database's internal immutable tree: a value per path.
package c4;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import h4.b_2;
import z3.l_2;

public final class d_2<T> {

    private final T value;
    private final Map<b_2, d_2<T>> children;

    /** A tree with the given root value (null for none) and subtrees (null for none). */
    public d_2(T value, Map<b_2, d_2<T>> children) {
        this.value = value;
        this.children = children == null
                ? Collections.<b_2, d_2<T>>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(children));
    }

    /** The value at the root, or null. */
    public T getValue() {
        return value;
    }

    /** The subtrees under the root's child keys. */
    public Map<b_2, d_2<T>> N() {
        return children;
    }

    /** The subtree at path, or an empty tree when there is none. */
    public d_2<T> U(l_2 path) {
        d_2<T> tree = this;
        for (l_2 rest = path; !rest.isEmpty(); rest = rest.Z()) {
            tree = tree.children.get(rest.W());
            if (tree == null) {
                return new d_2<>(null, null);
            }
        }
        return tree;
    }

    @Override
    public String toString() {
        return "{value=" + value + ", children=" + children + "}";
    }
}
