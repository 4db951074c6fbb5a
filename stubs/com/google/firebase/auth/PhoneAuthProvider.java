// Stand-in for Firebase phone sign-in (not served by any registry): no SMS is sent; a number not in
// E.164 form fails, else the code is written to the log (tag PhoneAuthProvider) and remembered in
// this process for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

import android.util.Log;
import com.google.firebase.FirebaseException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The timeout and unit are ignored here, and onVerificationCompleted is never called; real
     * Firebase can verify instantly, or by reading the SMS within the timeout, and then calls it.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
            final OnVerificationStateChangedCallbacks callbacks) {
        if (!phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            final FirebaseException failure = new FirebaseException("Invalid phone number: " + phoneNumber);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(failure);
                }
            });
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        final String verificationId = UUID.randomUUID().toString();
        codes.put(verificationId, code);
        Log.i("PhoneAuthProvider", "Verification code for " + phoneNumber + ": " + code);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    // Like the real one, refuses to make a credential without a verification id.
    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("Cannot create a PhoneAuthCredential without a verification id");
        }
        return new PhoneAuthCredential(verificationId, code);
    }

    static boolean isValid(PhoneAuthCredential credential) {
        String id = credential.verificationId;
        return id != null && codes.containsKey(id) && codes.get(id).equals(credential.getSmsCode());
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
