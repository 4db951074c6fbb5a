// Stand-in for Firebase Auth (not served by any registry): a credential passed to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
