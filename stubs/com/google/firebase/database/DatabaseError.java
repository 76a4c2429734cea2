// Stand-in for Firebase Realtime Database's DatabaseError: never produced, since reads from the bundled file are not cancelled.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
