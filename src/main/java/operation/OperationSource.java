package operation;

/**
 * Where an operation comes from: the user's own write or the server.
 */
public enum OperationSource {
    USER,
    SERVER;

    public boolean isUser() {
        return this == USER;
    }
}
