package operation;

import com.google.firebase.database.core.CompoundWrite;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.snapshot.ChildKey;

/**
 * A MergeOperation represents a set of child writes at a given path
 */
public class MergeOperation extends Operation {

    private final CompoundWrite children;

    public MergeOperation(OperationSource source, Path path, CompoundWrite children) {
        super(OperationType.Merge, source, path);
        this.children = children;
    }

    @Override
    public Operation operationForChild(ChildKey childKey) {
        // Returns null when the child is untouched or the merge is for a sibling, so callers must
        // handle null.
        if (path.isEmpty()) {
            CompoundWrite childTree = children.childCompoundWrite(new Path(childKey));
            if (childTree.isEmpty()) {
                // This child is unaffected
                return null;
            } else if (childTree.rootWrite() != null) {
                // We have a snapshot for the child in this update
                return new OverwriteOperation(source, Path.getEmptyPath(), childTree.rootWrite());
            } else {
                // This is a merge at a deeper level
                return new MergeOperation(source, Path.getEmptyPath(), childTree);
            }
        } else if (path.getFront().equals(childKey)) {
            // Below the root, the children tree is passed on whole rather than narrowed.
            return new MergeOperation(source, path.popFront(), children);
        } else {
            // The merge is for a different child
            return null;
        }
    }

    public CompoundWrite getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return String.format("Merge { path=%s, source=%s, children=%s }", getPath(), getSource(), children);
    }
}
