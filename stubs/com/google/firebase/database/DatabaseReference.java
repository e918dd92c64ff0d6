// Stand-in for the Firebase Realtime Database's DatabaseReference: a path into the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.tasks.Task;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    /** The reference at a relative path, which may hold several '/' separated keys. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference getRoot() {
        return database.getReference();
    }

    /** Replaces the value here; a Map's entries become child nodes, null removes the node. */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return new Task<>(null);
    }

    /**
     * Reads the current value once: the listener gets a snapshot of it at once, on this thread.
     * There is no subscription, so later writes do not call it again.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = database.read(path);
        listener.onDataChange(new DataSnapshot(value));
    }
}
