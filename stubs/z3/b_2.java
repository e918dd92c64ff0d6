// Stand-in for the Firebase Realtime Database's internal compound write: nodes written at paths.
package z3;

import c4.d_2;
import h4.n_2;

public final class b_2 {

    // The node written at each path; a node written at a path also covers everything beneath it.
    private final d_2<n_2> writes;

    public b_2(d_2<n_2> writes) {
        this.writes = writes;
    }

    /**
     * The part of this write at path. When a node was written at path or above it, that node's
     * part at path is the child write's root.
     */
    public b_2 z(l_2 path) {
        d_2<n_2> tree = writes;
        for (l_2 rest = path; !rest.isEmpty(); rest = rest.Z()) {
            if (tree.getValue() != null) {
                n_2 node = tree.getValue();
                for (l_2 below = rest; !below.isEmpty(); below = below.Z()) {
                    node = node.o(below.W());
                }
                return new b_2(new d_2<>(node, null));
            }
            tree = tree.U(new l_2(rest.W()));
        }
        return new b_2(tree);
    }

    /** Whether no node is written anywhere. */
    public boolean isEmpty() {
        return isEmpty(writes);
    }

    private static boolean isEmpty(d_2<n_2> tree) {
        if (tree.getValue() != null) {
            return false;
        }
        for (d_2<n_2> child : tree.N().values()) {
            if (!isEmpty(child)) {
                return false;
            }
        }
        return true;
    }

    /** The node written at the root, or null when none is. */
    public n_2 T() {
        return writes.getValue();
    }

    @Override
    public String toString() {
        return "CompoundWrite" + writes;
    }
}
