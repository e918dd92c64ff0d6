// Stand-in for the Firebase Realtime Database's internal child key: one key of a path.
package com.google.firebase.database.snapshot;

public final class ChildKey {

    private final String key;

    public ChildKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChildKey && key.equals(((ChildKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
