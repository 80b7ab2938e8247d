// Stand-in for Firebase Cloud Storage (firebase-storage is not served, and the bucket is an
// outside service): an in-process bucket that keeps the bytes uploaded under each path.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private final Map<String, byte[]> objects = new HashMap<>();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    synchronized void store(String path, byte[] bytes) {
        objects.put(path, bytes.clone());
    }
}
