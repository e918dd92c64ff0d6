package operation;

import z3.l_2;

/**
 * A MergeOperation represents a set of child writes at a given path
 */
public class MergeOperation extends Operation {

    private final z3.b_2 children;

    public MergeOperation(OperationSource source, l_2 path, z3.b_2 children) {
        super(OperationType.Merge, source, path);
        this.children = children;
    }

    @Override
    public Operation operationForChild(h4.b_2 childKey) {
        // Returns null when the child is untouched or the merge is for a sibling, so callers must
        // handle null.
        if (path.isEmpty()) {
            z3.b_2 childTree = children.z(new l_2(childKey));
            if (childTree.isEmpty()) {
                // This child is unaffected
                return null;
            } else if (childTree.T() != null) {
                // We have a snapshot for the child in this update
                return new OverwriteOperation(source, l_2.V(), childTree.T());
            } else {
                // This is a merge at a deeper level
                return new MergeOperation(source, l_2.V(), childTree);
            }
        } else if (path.W().equals(childKey)) {
            // Below the root, the children tree is passed on whole rather than narrowed.
            return new MergeOperation(source, path.Z(), children);
        } else {
            // The merge is for a different child
            return null;
        }
    }

    public z3.b_2 getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return String.format("Merge { path=%s, source=%s, children=%s }", getPath(), getSource(), children);
    }
}
