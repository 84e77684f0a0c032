// Stand-in for Firebase Realtime Database's value listener, written for this project's calls.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    /** Never called by this stand-in: reads cannot fail. */
    void onCancelled(DatabaseError error);
}
