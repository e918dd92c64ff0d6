// Stand-in for the task that a Firebase Realtime Database write returns: the write is already done.
package tasks;

public class WriteTask {

    /** Called with the task once it is complete. */
    public interface OnCompleteListener {
        void onComplete(WriteTask task);
    }

    private final String outcome;

    public WriteTask(String outcome) {
        this.outcome = outcome;
    }

    /** The write is complete, so the listener is called at once. */
    public WriteTask addCompleteListener(OnCompleteListener listener) {
        listener.onComplete(this);
        return this;
    }

    /** A description of the outcome, e.g. "written". */
    public String getOutcome() {
        return outcome;
    }
}
