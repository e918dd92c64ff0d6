// Stand-in for the Firebase Realtime Database: one process-wide in-memory tree instead of a server.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // The whole tree: a leaf value, a TreeMap<String, Object> of children, or null when empty.
    private Object root;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /** A private copy of the value at path, or null when absent. */
    synchronized Object read(List<String> path) {
        return copy(lookup(root, path));
    }

    /** Replaces the value at path; null or an empty map removes it. */
    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, copy(value));
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> children = new TreeMap<>();
        if (node instanceof Map) {
            children.putAll(asNode(node));
        }
        String key = path.get(index);
        Object child = put(children.get(key), path, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        // A node left with no children is gone.
        return children.isEmpty() ? null : children;
    }

    /** Splits a '/' separated path into its keys, skipping empty parts. */
    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** The value under node at path, or null when absent. */
    static Object lookup(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = asNode(node).get(key);
        }
        return node;
    }

    /**
     * A deep copy in the tree's form: a Map becomes a TreeMap of String keys (empty children
     * dropped, an empty map gives null), any other value is kept as given.
     */
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> children = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                children.put(String.valueOf(entry.getKey()), child);
            }
        }
        return children.isEmpty() ? null : children;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asNode(Object node) {
        return (Map<String, Object>) node;
    }
}
