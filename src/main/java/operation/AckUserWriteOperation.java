/*
 * Carries a user-sourced acknowledgement made of a path, a tree of affected locations and a revert
 * flag, and narrows itself to one child per operationForChild call. While the path is non-empty,
 * each call drops its front key and keeps the tree. Once the path is empty, narrowing moves into
 * affectedTree instead, so callers descend the path first and the tree after.
 */
package operation;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.utilities.ImmutableTree;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.database.snapshot.ChildKey;

/**
 * We've received an acknowledgement for a user operation
 */
public class AckUserWriteOperation extends Operation {

    private final ImmutableTree<Boolean> affectedTree;
    private final boolean revert;

    /**
     * @param path     The path to which the write was relative
     */
    public AckUserWriteOperation(Path path, ImmutableTree<Boolean> affectedTree, boolean revert) {
        super(OperationType.AckUserWrite, OperationSource.USER, path);
        this.affectedTree = affectedTree;
        this.revert = revert;
    }

    @Override
    public Operation operationForChild(ChildKey childKey) {
        if (!path.isEmpty()) {
            // With path /a/b and child a, the result has path /b and the same tree; any other key
            // fails this assertion.
            Utilities.hardAssert(path.getFront().equals(childKey), "operationForChild called for unrelated child.");
            return new AckUserWriteOperation(path.popFront(), affectedTree, revert);
        } else if (affectedTree.getValue() != null) {
            // A value at this root covers every location below it, so the tree must have no
            // children here.
            Utilities.hardAssert(affectedTree.getChildren().isEmpty(), "affectedTree should not have overlapping affected paths.");
            // All child locations are affected as well; just return same operation.
            return this;
        } else {
            // No value at this root, so only the child's own branch of the tree matters, and the
            // path stays empty.
            ImmutableTree<Boolean> childTree = affectedTree.subtree(new Path(childKey));
            return new AckUserWriteOperation(Path.getEmptyPath(), childTree, revert);
        }
    }

    public ImmutableTree<Boolean> getAffectedTree() {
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
