// Stand-in for Firebase Realtime Database (not served by any registry): a path in the tree, see FirebaseDatabase.
package com.google.firebase.database;

import java.util.Locale;
import java.util.Random;

public class DatabaseReference {
    private static long lastPushSeq;
    private static final Random random = new Random();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String path) {
        String p = this.path;
        for (String key : path.split("/")) {
            p = key.isEmpty() ? p : p + "/" + key;
        }
        return new DatabaseReference(p);
    }

    // Key: a microsecond-like number that grows in this process, then a random suffix.
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            lastPushSeq = Math.max(System.currentTimeMillis() * 1000, lastPushSeq + 1);
            return child(String.format(Locale.US, "-%016d%04x", lastPushSeq, random.nextInt(0x10000)));
        }
    }

    // value: String, Boolean, Long/Integer/Double, a Map of those, or null to delete.
    public void setValue(Object value) {
        FirebaseDatabase.write(path, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.addListener(path, listener, true);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.addListener(path, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.removeListener(path, listener);
    }
}
