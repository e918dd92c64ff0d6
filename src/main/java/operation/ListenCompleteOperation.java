/*
 * Signals, with no payload, that a listen has completed at a path for a non-user source; narrowing
 * to a child only shortens the path.
 */
package operation;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.database.snapshot.ChildKey;

/**
 * An operation that carries no data, only the completion of a listen
 */
public class ListenCompleteOperation extends Operation {

    public ListenCompleteOperation(OperationSource source, Path path) {
        super(OperationType.ListenComplete, source, path);
        // A user source fails this assertion, so only non-user sources can build one.
        Utilities.hardAssert(!source.isUser(), "Can't have a listen complete from a user source");
    }

    @Override
    public Operation operationForChild(ChildKey childKey) {
        // Once the path is empty, every child is covered and keeps an empty path; the childKey is
        // never compared with the path's front.
        if (path.isEmpty()) {
            return new ListenCompleteOperation(source, Path.getEmptyPath());
        } else {
            return new ListenCompleteOperation(source, path.popFront());
        }
    }

    @Override
    public String toString() {
        return String.format("ListenComplete { path=%s, source=%s }", getPath(), getSource());
    }
}
