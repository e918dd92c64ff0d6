package operation;

import z3.l_2;

/**
 * An operation that carries no data, only the completion of a listen
 */
public class ListenCompleteOperation extends Operation {

    public ListenCompleteOperation(OperationSource source, l_2 path) {
        super(OperationType.ListenComplete, source, path);
        // Listen completions come only from non-user sources, so a user source fails here.
        c4.l_2.g(!source.isUser(), "Can't have a listen complete from a user source");
    }

    @Override
    public Operation operationForChild(h4.b_2 childKey) {
        // childKey is never checked, so every child gets a completion with the same source.
        if (path.isEmpty()) {
            return new ListenCompleteOperation(source, l_2.V());
        } else {
            return new ListenCompleteOperation(source, path.Z());
        }
    }

    @Override
    public String toString() {
        return String.format("ListenComplete { path=%s, source=%s }", getPath(), getSource());
    }
}
