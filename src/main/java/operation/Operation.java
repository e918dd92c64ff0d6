package operation;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.snapshot.ChildKey;

/**
 * A change to the data at a path, from the user or the server.
 */
public abstract class Operation {

    protected final OperationType type;
    protected final OperationSource source;
    protected final Path path;

    protected Operation(OperationType type, OperationSource source, Path path) {
        this.type = type;
        this.source = source;
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    public OperationSource getSource() {
        return source;
    }

    /**
     * The part of this operation that applies to the child at childKey, relative to that child;
     * some kinds return null when the child is untouched.
     */
    public abstract Operation operationForChild(ChildKey childKey);
}
