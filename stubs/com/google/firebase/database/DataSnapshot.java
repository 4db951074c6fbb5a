// Stand-in for Firebase Realtime Database (not served by any registry): the value at a path when read, see FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class DataSnapshot {
    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(this.path + "/" + path.replaceAll("^/+|/+$", ""), FirebaseDatabase.at(value, path));
    }

    public Object getValue() {
        return toJava(value);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys(value)) {
            children.add(child(key));
        }
        return children;
    }

    private static List<String> keys(Object node) {
        List<String> keys = new ArrayList<>();
        if (node instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) node).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            // Keys are sorted as plain strings here; real Firebase puts keys that parse as
            // integers first, in numeric order, so "10" follows "9" there but comes before it
            // here.
            Collections.sort(keys);
        }
        return keys;
    }

    private static Object toJava(Object node) {
        if (node instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : keys(node)) {
                map.put(key, toJava(((JSONObject) node).opt(key)));
            }
            return map;
        }
        return node instanceof Integer ? Long.valueOf((Integer) node) : node;
    }
}
