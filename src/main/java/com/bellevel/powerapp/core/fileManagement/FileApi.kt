/*
 * Declares the app's file operations: building nested files, writing through a stream with a
 * result, content-provider URIs, the cache directory, and reading text lines from a URI.
 */
package com.bellevel.powerapp.core.fileManagement

import android.net.Uri

import com.bellevel.powerapp.common.utils.OperationResult

import java.io.File
import java.io.FileOutputStream

interface FileApi {
    fun getFile(baseFile: File, pathSegments: List<String>, fileName: String): File
    suspend fun writeToFile(
        file: File,
        action: (FileOutputStream) -> Unit
    ): OperationResult<Unit, Exception>

    fun getFileUrl(file: File, contentProviderName: String): Uri
    fun getCacheDirectory(): File

    fun readTextFromUri(uri: Uri?): List<String>?
}
