/*
 * Implements FileApi on the Android application context. Paths are built by folding directory
 * segments onto a base directory. Writes run on the IO dispatcher and report success or failure as
 * an OperationResult. Reading returns a URI's content as a list of lines.
 */
package com.bellevel.powerapp.core.fileManagement

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import com.bellevel.powerapp.common.IoDispatcher
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.OperationResult

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class FileApiImpl @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : FileApi {

    private val scope = CoroutineScope(dispatcher)

    override fun getFile(baseFile: File, pathSegments: List<String>, fileName: String): File {
        // Each segment becomes a subdirectory of the previous one and is created with mkdirs; e.g.
        // base /cache, segments [a, b] and name x.csv give /cache/a/b/x.csv. With no segments the
        // file sits directly in baseFile.
        val file: File = pathSegments.fold(baseFile) { file, pathSegment ->
            File(file, pathSegment).apply { mkdirs() }
        }

        return File(file, fileName)
    }


    override suspend fun writeToFile(file: File, action: (FileOutputStream) -> Unit) =
        try {
            // use closes the stream even if action throws; any exception, including one from
            // opening the file, is logged and returned as Failure instead of thrown.
            withContext(scope.coroutineContext) {
                FileOutputStream(file).use(action)
                OperationResult.Success(Unit)
            }
        } catch (e: Exception) {
            TLog.e(e, "Exporting file failed")
            OperationResult.Failure(e)
        }

    override fun getFileUrl(file: File, contentProviderName: String): Uri {
        return FileProvider
            .getUriForFile(
                applicationContext,
                contentProviderName,
                file
            )
    }

    override fun getCacheDirectory(): File {
        return applicationContext.cacheDir
    }

    override fun readTextFromUri(uri: Uri?): List<String>? {
        val contentResolver = applicationContext.contentResolver
        val stringBuilder = mutableListOf<String>()
        // A null uri gives null, while a URI whose stream cannot be opened (openInputStream
        // returns null) gives an empty list.
        uri ?: return null
        contentResolver.openInputStream(uri)?.use { inputStream ->
            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                var line: String? = reader.readLine()
                while (line != null) {
                    stringBuilder.add(line)
                    line = reader.readLine()
                }
            }
        }
        return stringBuilder
    }
}
