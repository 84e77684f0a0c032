// Stand-in for Firebase Authentication's sign-in result, written for this project's calls.
package com.google.firebase.auth;

/** The app only uses it as the task's result type. */
public interface AuthResult {
}
