/*
 * Resolves an export file to a URI, which may be null, and shares it under a title.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export

import android.net.Uri

interface FileSharing {
    fun shareFile(title: String, fileUri: Uri)

    suspend fun getFileUri(exportFile: ExportFile): Uri?
}
