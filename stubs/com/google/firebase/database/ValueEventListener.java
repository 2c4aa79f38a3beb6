// Stand-in for the Firebase Realtime Database's listener (see FirebaseDatabase).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot data);

    void onCancelled(DatabaseError error);
}
