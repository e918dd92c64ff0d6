// Stand-in for the Google Play services Task: here always already completed with a result.
package p3;

public class g_2<T> {

    /** Called with the task once it is complete. */
    public interface OnCompleteListener<T> {
        void onComplete(g_2<T> task);
    }

    private final T result;

    /** A task that has completed successfully with result. */
    public g_2(T result) {
        this.result = result;
    }

    /** The task is complete, so the listener is called at once. */
    public g_2<T> c(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /** Whether the task succeeded: this stand-in's tasks are only made on success. */
    public boolean p() {
        return true;
    }

    /** The result. */
    public T l() {
        return result;
    }
}
