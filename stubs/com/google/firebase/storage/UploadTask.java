// Stand-in for Firebase Cloud Storage's UploadTask (firebase-storage is not served): an upload to
// the in-process bucket, which has already completed; it cannot fail, so no failure listener is
// ever called.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;

public class UploadTask {
    UploadTask() {
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
