// Stand-in for Firebase Cloud Storage's StorageReference (firebase-storage is not served): a path
// in the in-process bucket.
package com.google.firebase.storage;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public UploadTask putBytes(byte[] bytes) {
        storage.store(path, bytes);
        return new UploadTask();
    }
}
