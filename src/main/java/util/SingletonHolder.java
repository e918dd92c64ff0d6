package util;

import kotlin.jvm.functions.Function1;

/**
 * Creates its instance from the first argument it is given, then returns that same instance.
 */
public class SingletonHolder<T, A> {
    private Function1<A, T> creator;
    private volatile T instance;

    public SingletonHolder(Function1<A, T> creator) {
        this.creator = creator;
    }

    public final T getInstance(A arg) {
        T created = instance;
        if (created != null) {
            return created;
        }
        synchronized (this) {
            if (instance == null) {
                instance = creator.invoke(arg);
                creator = null;
            }
            return instance;
        }
    }
}
