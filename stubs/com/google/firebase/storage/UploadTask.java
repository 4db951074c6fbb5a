// Stand-in for Firebase Storage (not served by any registry): a finished upload, see StorageReference.putBytes.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.OnSuccessListener;

public class UploadTask {
    private final TaskSnapshot snapshot;

    UploadTask(TaskSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    // Posts listener.onSuccess to the main thread if the upload worked; does nothing if it failed.
    public UploadTask addOnSuccessListener(final OnSuccessListener<? super TaskSnapshot> listener) {
        if (snapshot != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(snapshot);
                }
            });
        }
        return this;
    }

    public static class TaskSnapshot {
        private final Uri downloadUrl;

        TaskSnapshot(Uri downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }
}
