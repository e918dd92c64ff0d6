// Stand-in for the Firebase Realtime Database's internal compound write: nodes written at paths.
package com.google.firebase.database.core;

import com.google.firebase.database.core.utilities.ImmutableTree;
import com.google.firebase.database.snapshot.Node;

public final class CompoundWrite {

    // The node written at each path; a node written at a path also covers everything beneath it.
    private final ImmutableTree<Node> writes;

    public CompoundWrite(ImmutableTree<Node> writes) {
        this.writes = writes;
    }

    /**
     * The part of this write at path. When a node was written at path or above it, that node's
     * part at path is the child write's root.
     */
    public CompoundWrite childCompoundWrite(Path path) {
        ImmutableTree<Node> tree = writes;
        for (Path rest = path; !rest.isEmpty(); rest = rest.popFront()) {
            if (tree.getValue() != null) {
                Node node = tree.getValue();
                for (Path below = rest; !below.isEmpty(); below = below.popFront()) {
                    node = node.getImmediateChild(below.getFront());
                }
                return new CompoundWrite(new ImmutableTree<>(node, null));
            }
            tree = tree.subtree(new Path(rest.getFront()));
        }
        return new CompoundWrite(tree);
    }

    /** Whether no node is written anywhere. */
    public boolean isEmpty() {
        return isEmpty(writes);
    }

    private static boolean isEmpty(ImmutableTree<Node> tree) {
        if (tree.getValue() != null) {
            return false;
        }
        for (ImmutableTree<Node> child : tree.getChildren().values()) {
            if (!isEmpty(child)) {
                return false;
            }
        }
        return true;
    }

    /** The node written at the root, or null when none is. */
    public Node rootWrite() {
        return writes.getValue();
    }

    @Override
    public String toString() {
        return "CompoundWrite" + writes;
    }
}
