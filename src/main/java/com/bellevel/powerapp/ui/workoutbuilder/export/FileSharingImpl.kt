/*
 * Writes export content to a file under the cache directory's "exports" folder and returns a
 * content URI for it, or shares a URI through the system chooser. getFileUri uses FIT encoding for
 * FIT exports and plain text for every other type. It returns null when the needed content is
 * missing or the write fails. Callers would normally take the URI from getFileUri and pass it to
 * shareFile.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export

import android.content.Intent
import android.net.Uri
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.ApplicationConfiguration
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.core.fileManagement.FileApi
import java.io.PrintStream
import javax.inject.Inject

class FileSharingImpl @Inject constructor(
    private val fileApi: FileApi,
    private val exportFileBuilder: ExportFileBuilder,
    private val applicationConfiguration: ApplicationConfiguration,
    private val activitiesApi: ActivitiesApi
) : FileSharing {

    override fun shareFile(title: String, fileUri: Uri) {
        val shareIntent = Intent().apply {
            type = "file/*"
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, fileUri)
        }
        // Wrapping the intent in a chooser shows the app picker with the given title.
        activitiesApi.startIntent(
            Intent.createChooser(shareIntent, title)
        )
    }

    override suspend fun getFileUri(exportFile: ExportFile): Uri? {
        // The type's extension is appended as is, with no separator added here.
        val fileName = exportFile.filename + exportFile.type.ext
        val file = fileApi.getFile(fileApi.getCacheDirectory(), listOf("exports"), fileName)

        when (exportFile.type) {
            ExportFileType.FIT -> {
                // A null fitContent, or a null result from encodeFitFile, ends the call with null.
                exportFile.fitContent?.let {
                    exportFileBuilder.encodeFitFile(file, it)
                } ?: return null
            }

            else -> {
                // The let block's value is never null, so the elvis below fires only when
                // stringContent is null.
                exportFile.stringContent?.let {
                    val result = fileApi.writeToFile(file) { out ->
                        PrintStream(out).use { stream -> stream.print(it) }
                        out.flush()
                    }
                    if (result is OperationResult.Failure) return null
                } ?: return null
            }
        }

        // The URI goes through the configured provider authority, so other apps can read this
        // cache file.
        return fileApi.getFileUrl(file, contentProviderName = applicationConfiguration.fileShareAuthority)
    }
}
