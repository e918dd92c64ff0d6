package operation;

/**
 * The kinds of operation.
 */
public enum OperationType {
    Overwrite,
    Merge,
    AckUserWrite,
    ListenComplete
}
