// Stand-in for the Firebase Realtime Database's listener (see FirebaseDatabase).
package com.google.firebase.database;

public interface ValueEventListener {
    void a(DataSnapshot data);

    void a(DatabaseError error);
}
