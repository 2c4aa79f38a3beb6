// Stand-in for the Firebase Realtime Database client, which is not served and whose server can't be reached here:
// the database is the JSON file named by the system property "database.file" (stubs/database.json when unset).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root reference. */
    public DatabaseReference getReference() {
        return new DatabaseReference(null);
    }
}
