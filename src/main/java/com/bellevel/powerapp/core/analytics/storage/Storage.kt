/*
 * Lets callers upload a named byte array without depending on a particular storage backend.
 */
package com.bellevel.powerapp.core.analytics.storage

interface Storage {
    fun uploadFile(name: String, bytes: ByteArray)
}
