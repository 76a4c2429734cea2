// Stand-in for Firebase's FirebaseApp: a single default app with no configuration.
package com.google.firebase;

public class FirebaseApp {

    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
