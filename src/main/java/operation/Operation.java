package operation;

import z3.l_2;

/**
 * A change to the data at a path, from the user or the server.
 */
public abstract class Operation {

    protected final OperationType type;
    protected final OperationSource source;
    protected final l_2 path;

    protected Operation(OperationType type, OperationSource source, l_2 path) {
        this.type = type;
        this.source = source;
        this.path = path;
    }

    public l_2 getPath() {
        return path;
    }

    public OperationSource getSource() {
        return source;
    }

    /**
     * The part of this operation that applies to the child at childKey, relative to that child;
     * some kinds return null when the child is untouched.
     */
    public abstract Operation operationForChild(h4.b_2 childKey);
}
