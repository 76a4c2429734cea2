// Stand-in for Firebase Realtime Database: reads a fixed tree from firebase-database.json on the class path.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FirebaseDatabase {

    private static final String RESOURCE = "firebase-database.json";
    private static FirebaseDatabase instance;

    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    /**
     * The app argument is ignored; unlike Firebase, nothing is fetched from a server, only the
     * bundled file.
     */
    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseDatabase(load());
        }
        return instance;
    }

    /** The node at a "/"-separated path; a missing node has the value null. */
    public Query getReference(String path) {
        Object node = root;
        // Unlike Firebase, which rejects paths containing . # $ [ or ], no characters are checked
        // here.
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(key);
            } else if (node instanceof JSONArray && key.matches("\\d+")) {
                node = ((JSONArray) node).opt(Integer.parseInt(key));
            } else {
                node = null;
            }
        }
        return new Query(node == JSONObject.NULL ? null : node);
    }

    private static JSONObject load() {
        try (InputStream in = FirebaseDatabase.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException(RESOURCE + " is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + RESOURCE, e);
        }
    }
}
