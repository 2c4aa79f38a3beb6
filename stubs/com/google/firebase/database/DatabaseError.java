// Stand-in for the Firebase Realtime Database's error (see FirebaseDatabase): why the JSON file could not be read.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /** The error as an exception. */
    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
