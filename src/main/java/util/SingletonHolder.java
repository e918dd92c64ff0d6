package util;

import functions.SingleArgFunction;

/**
 * Creates its instance from the first argument it is given, then returns that same instance.
 */
public class SingletonHolder<T, A> {
    private SingleArgFunction<A, T> creator;
    private volatile T instance;

    public SingletonHolder(SingleArgFunction<A, T> creator) {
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
