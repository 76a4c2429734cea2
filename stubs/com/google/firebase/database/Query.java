// Stand-in for Firebase Realtime Database's Query: one node of the bundled JSON tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class Query {

    private final Object value;

    Query(Object value) {
        this.value = value;
    }

    /** Delivers the node once on the main thread; the bundled data never changes afterwards. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(value)));
        return listener;
    }
}
