// Stand-in for Firebase Realtime Database (not served by any registry): the listener told of a path's value, see FirebaseDatabase.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
