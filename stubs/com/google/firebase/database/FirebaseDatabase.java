// Stand-in for Firebase Realtime Database (not served by any registry): a tree of values kept in a JSON file,
// <firebase.dir>/firebase-database.json (firebase.dir defaults to java.io.tmpdir), shared by app instances on
// this machine. Paths are "" (root) or "/a/b". Value listeners hear this process's writes, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final Object LOCK = FirebaseDatabase.class;
    private static final List<Registration> registrations = new ArrayList<>();

    private static class Registration {
        String path;
        ValueEventListener listener;
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    private static File file() {
        return new File(System.getProperty("firebase.dir", System.getProperty("java.io.tmpdir")), "firebase-database.json");
    }

    private static JSONObject load() {
        synchronized (LOCK) {
            try {
                File f = file();
                return f.exists() ? new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
            } catch (Exception e) {
                Log.e("FirebaseDatabase", "cannot read the database file", e);
                return new JSONObject();
            }
        }
    }

    // The value at path below node (JSONObject, String, Boolean, Integer/Long/Double), or null.
    static Object at(Object node, String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
        }
        return node;
    }

    // Returns node with value put at keys[i..]; empty nodes are dropped (null), as in Firebase.
    private static Object put(Object node, String[] keys, int i, Object value) throws Exception {
        if (i == keys.length) {
            if (!(value instanceof Map)) {
                return value;
            }
            node = null;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys are not checked here; real Firebase throws on map keys containing '/', '.',
                // '#', '$', '[' or ']'.
                node = put(node, new String[] {String.valueOf(e.getKey())}, 0, e.getValue());
            }
            return node;
        }
        JSONObject o = node instanceof JSONObject ? (JSONObject) node : new JSONObject();
        o.put(keys[i], put(o.opt(keys[i]), keys, i + 1, value));
        return o.length() == 0 ? null : o;
    }

    static void write(String path, Object value) {
        synchronized (LOCK) {
            Object root;
            try {
                root = put(load(), path.isEmpty() ? new String[0] : path.substring(1).split("/"), 0, value);
                // A plain value written at the root is dropped here, leaving an empty tree; real
                // Firebase can hold a plain value at its root.
                if (!(root instanceof JSONObject)) {
                    root = new JSONObject();
                }
                File f = file();
                f.getAbsoluteFile().getParentFile().mkdirs();
                File tmp = File.createTempFile("firebase-database", ".tmp", f.getAbsoluteFile().getParentFile());
                Files.write(tmp.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
                Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                Log.e("FirebaseDatabase", "cannot write " + path, e);
                return;
            }
            for (Registration r : registrations) {
                // Fires for any write at, above or below the listened path, even when the value
                // there did not change; real Firebase raises a value event only when the data at
                // that location changes.
                if ((path + "/").startsWith(r.path + "/") || (r.path + "/").startsWith(path + "/")) {
                    post(r, new DataSnapshot(r.path, at(root, r.path)));
                }
            }
        }
    }

    private static void post(final Registration r, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (r.path != null && !registrations.contains(r)) {
                        return; // removed since
                    }
                }
                r.listener.onDataChange(snapshot);
            }
        });
    }

    // once: a single call (addListenerForSingleValueEvent), else a call now and after each write nearby.
    static void addListener(String path, ValueEventListener listener, boolean once) {
        synchronized (LOCK) {
            Registration r = new Registration();
            r.path = once ? null : path;
            r.listener = listener;
            if (!once) {
                registrations.add(r);
            }
            post(r, new DataSnapshot(path, at(load(), path)));
        }
    }

    static void removeListener(String path, ValueEventListener listener) {
        synchronized (LOCK) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i).listener == listener && registrations.get(i).path.equals(path)) {
                    registrations.remove(i);
                }
            }
        }
    }
}
