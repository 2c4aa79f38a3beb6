// Stand-in for the Firebase Realtime Database's reference (see FirebaseDatabase): a child of the JSON file's root.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseReference {
    /** Stands for the server's round trip: answers reach the main thread this long after a listener is added. */
    static final long ROUND_TRIP_MS = 300;
    /** The listeners that are added and not yet removed: only these get answers. */
    private static final Set<ValueEventListener> LISTENERS = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final String key;

    DatabaseReference(String key) {
        this.key = key;
    }

    /** The child under the given key. */
    public DatabaseReference child(String child) {
        return new DatabaseReference(child);
    }

    /** Reads the current value now and hands it to the listener on the main thread after the round trip. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Runnable answer;
        try (Reader reader = new FileReader(System.getProperty("database.file", "stubs/database.json"))) {
            Map<?, ?> root = new Gson().fromJson(reader, Map.class);
            if (root == null) {
                throw new JsonParseException("The database file is empty");
            }
            DataSnapshot snapshot = new DataSnapshot(key == null ? root : root.get(key));
            answer = () -> listener.onDataChange(snapshot);
        } catch (IOException | JsonParseException e) {
            DatabaseError error = new DatabaseError(e.toString());
            answer = () -> listener.onCancelled(error);
        }
        LISTENERS.add(listener);
        Runnable reply = answer;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (LISTENERS.contains(listener)) {
                reply.run();
            }
        }, ROUND_TRIP_MS);
        return listener;
    }

    /** Removes the listener: no answer reaches it after this. */
    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }
}
