package operation;

import z3.l_2;

/**
 * We've received an acknowledgement for a user operation
 */
public class AckUserWriteOperation extends Operation {

    private final c4.d_2<Boolean> affectedTree;
    private final boolean revert;

    /**
     * @param path     The path to which the write was relative
     */
    public AckUserWriteOperation(l_2 path, c4.d_2<Boolean> affectedTree, boolean revert) {
        super(OperationType.AckUserWrite, OperationSource.USER, path);
        this.affectedTree = affectedTree;
        this.revert = revert;
    }

    @Override
    public Operation operationForChild(h4.b_2 childKey) {
        // A non-empty path must begin at childKey, or the check fails. The same affected tree and
        // revert flag pass on unchanged.
        if (!path.isEmpty()) {
            c4.l_2.g(path.W().equals(childKey), "operationForChild called for unrelated child.");
            return new AckUserWriteOperation(path.Z(), affectedTree, revert);
        } else if (affectedTree.getValue() != null) {
            // A value at the root marks the whole subtree. The check forbids further affected
            // paths beneath it, so this one instance serves every child.
            c4.l_2.g(affectedTree.N().isEmpty(), "affectedTree should not have overlapping affected paths.");
            // All child locations are affected as well; just return same operation.
            return this;
        } else {
            // With no root value, only the part of the tree under childKey carries over.
            c4.d_2<Boolean> childTree = affectedTree.U(new l_2(childKey));
            return new AckUserWriteOperation(l_2.V(), childTree, revert);
        }
    }

    public c4.d_2<Boolean> getAffectedTree() {
        return affectedTree;
    }

    public boolean getRevert() {
        return revert;
    }

    @Override
    public String toString() {
        return String.format("AckUserWrite { path=%s, revert=%s, affectedTree=%s }", getPath(), revert, affectedTree);
    }
}
