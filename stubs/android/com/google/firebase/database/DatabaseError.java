// Stand-in for Firebase Realtime Database's error, written for this project's calls.
package com.google.firebase.database;

/** The app only prints it and null-checks it; this stand-in never reports an error. */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
