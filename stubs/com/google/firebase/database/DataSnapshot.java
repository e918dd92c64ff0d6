// Stand-in for the Firebase Realtime Database's DataSnapshot: a fixed copy of one node of the tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    // A leaf value, a Map<String, Object> of children, or null when absent.
    private final Object value;

    /** A snapshot of value; a Map's entries become child nodes. */
    public DataSnapshot(Object value) {
        this.value = FirebaseDatabase.copy(value);
    }

    /** Whether something is stored at the relative path. */
    public boolean hasChild(String path) {
        return FirebaseDatabase.lookup(value, FirebaseDatabase.split(path)) != null;
    }

    /** The snapshot at the relative path (holding null when absent). */
    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.lookup(value, FirebaseDatabase.split(path)));
    }

    /** The leaf value as stored, a Map for a node with children, or null when absent. */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    /** The direct children, in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : FirebaseDatabase.asNode(value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? FirebaseDatabase.asNode(value).size() : 0;
    }
}
