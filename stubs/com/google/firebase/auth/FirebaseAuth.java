// Stand-in for Firebase Auth (not served by any registry): accepts a phone credential whose code matches
// the one PhoneAuthProvider made for its verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential && PhoneAuthProvider.isValid((PhoneAuthCredential) credential)) {
            return Tasks.<AuthResult>forResult(new AuthResult() {
            });
        }
        return Tasks.forException(new FirebaseException("The verification code is invalid"));
    }
}
