// Stand-in for the Google Play services Task: here always already completed with a result.
package com.google.android.gms.tasks;

public class Task<T> {

    /** Called with the task once it is complete. */
    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    private final T result;

    /** A task that has completed successfully with result. */
    public Task(T result) {
        this.result = result;
    }

    /** The task is complete, so the listener is called at once. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /** Whether the task succeeded: this stand-in's tasks are only made on success. */
    public boolean isSuccessful() {
        return true;
    }

    /** The result. */
    public T getResult() {
        return result;
    }
}
