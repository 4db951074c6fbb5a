// Stand-in for Firebase Storage (not served by any registry): a path under <firebase.dir>/storage/.
package com.google.firebase.storage;

import android.net.Uri;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String path) {
        return new StorageReference(this.path.isEmpty() ? path : this.path + "/" + path);
    }

    // Writes the bytes at once; the task's success or failure listeners are posted to the main thread.
    public UploadTask putBytes(byte[] bytes) {
        String dir = System.getProperty("firebase.dir", System.getProperty("java.io.tmpdir"));
        File file = new File(new File(dir, "storage"), path);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            return new UploadTask(new UploadTask.TaskSnapshot(Uri.fromFile(file)), null);
        } catch (IOException e) {
            Log.e("FirebaseStorage", "cannot write " + file, e);
            return new UploadTask(null, e);
        }
    }
}
