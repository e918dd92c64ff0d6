package operation;

import h4.n_2;

import z3.l_2;

/**
 * An overwrite of the entire data at path.
 */
public class OverwriteOperation extends Operation {

    private final n_2 snapshot;

    public OverwriteOperation(OperationSource source, l_2 path, n_2 snapshot) {
        super(OperationType.Overwrite, source, path);
        this.snapshot = snapshot;
    }

    @Override
    public Operation operationForChild(h4.b_2 childKey) {
        // At the root the snapshot is narrowed to childKey. Below it, the whole snapshot passes
        // on.
        if (path.isEmpty()) {
            return new OverwriteOperation(source, l_2.V(), snapshot.o(childKey));
        } else {
            // childKey is not compared with the path here, unlike in MergeOperation.
            return new OverwriteOperation(source, path.Z(), snapshot);
        }
    }

    public n_2 getSnapshot() {
        return snapshot;
    }

    @Override
    public String toString() {
        return String.format("Overwrite { path=%s, source=%s, snapshot=%s }", getPath(), getSource(), snapshot);
    }
}
