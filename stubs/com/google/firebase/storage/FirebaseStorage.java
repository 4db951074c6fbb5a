// Stand-in for Firebase Storage (not served by any registry): files kept under <firebase.dir>/storage/
// (firebase.dir defaults to java.io.tmpdir), see StorageReference.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
