/*
 * Replaces the data at a path with one snapshot node, and narrows to a child by first consuming
 * the path and then descending into the snapshot.
 */
package operation;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.Node;

/**
 * An overwrite of the entire data at path.
 */
public class OverwriteOperation extends Operation {

    private final Node snapshot;

    public OverwriteOperation(OperationSource source, Path path, Node snapshot) {
        super(OperationType.Overwrite, source, path);
        this.snapshot = snapshot;
    }

    @Override
    public Operation operationForChild(ChildKey childKey) {
        if (path.isEmpty()) {
            // At the target itself, the child's data is the snapshot's immediate child; for
            // example, snapshot {a:1} narrowed to a gives 1.
            return new OverwriteOperation(source, Path.getEmptyPath(), snapshot.getImmediateChild(childKey));
        } else {
            // Only the front key is dropped here; childKey is not checked against it.
            return new OverwriteOperation(source, path.popFront(), snapshot);
        }
    }

    public Node getSnapshot() {
        return snapshot;
    }

    @Override
    public String toString() {
        return String.format("Overwrite { path=%s, source=%s, snapshot=%s }", getPath(), getSource(), snapshot);
    }
}
