// Stand-in for Firebase's base exception (not served by any registry), used by the phone sign-in stand-in.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
