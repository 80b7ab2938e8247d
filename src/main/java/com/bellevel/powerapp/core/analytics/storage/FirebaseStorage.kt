/*
 * Uploads a named byte array to Firebase Cloud Storage under the dropouts/ prefix without waiting:
 * the call returns at once and a failure is only logged.
 */
package com.bellevel.powerapp.core.analytics.storage

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.bellevel.powerapp.common.logger.TLog

class FirebaseStorage : Storage {
    private val storage = Firebase.storage

    override fun uploadFile(name: String, bytes: ByteArray) {
        // The name is joined to the prefix as is, so slashes in it create nested paths.
        val reference = storage.reference.child("$FOLDER$name")
        reference.putBytes(bytes).addOnFailureListener {
            TLog.e("Failed to upload: ${it.message}")
        }
    }

    companion object {
        private const val FOLDER = "dropouts/"
    }
}
