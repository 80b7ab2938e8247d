/*
 * Downloads coach workout scripts over HTTP into an app-private folder and reads them back as
 * text, with an MD5 checksum deciding both steps. download launches its work on a scope built from
 * the injected dispatcher and returns at once. It skips the fetch when the stored file already
 * matches the checksum; otherwise it deletes the file and fetches again through downloadTo. load
 * runs synchronously and reports the file as missing, mismatched or returns its text. Both use
 * getFile, so a script is found again only under the exact same path string.
 */
package com.bellevel.powerapp.core.coach

import android.content.Context
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.util.HashUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

class CoachedWorkoutsDownloaderImpl(
    private val httpClient: OkHttpClient,
    @ApplicationContext val context: Context,
    dispatcher: CoroutineDispatcher,
) : CoachedWorkoutsDownloader {

    /**
     * Every download call launches into this one scope, so with the single-thread dispatcher the
     * module supplies, downloads run one after another.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * Returns before the fetch finishes; callers see the outcome only through a later load.
     */
    override fun download(script: CoachWorkoutFile) {
        scope.launch {
            TLog.i("Trying to download ${script.path}...")
            try {
                val scriptFile = getFile(script.path)

                // check if already exists
                if (scriptFile.exists()) {
                    // Hashes the whole stored file and compares it with the expected checksum
                    // string; a match means there is nothing to fetch.
                    val md5 = HashUtils.md5(scriptFile.readBytes())
                    if (script.checksum == md5) {
                        TLog.i("Already downloaded ${script.path}...")
                        return@launch
                    } else {
                        // file exists and checksum is incorrect, delete and download again...
                        scriptFile.delete()
                    }
                }

                // save to the scriptFile file
                downloadTo(script.path, scriptFile)

                // check if file exists (downloaded completely)
                val fileHandle = getFile(script.path)
                val md5 = HashUtils.md5(scriptFile.readBytes())

                // A mismatch after downloading is only logged; the file stays on disk, and load
                // will then report BadCheckSum.
                if (scriptFile.exists() && script.checksum != md5) {
                    TLog.i("Checksum ${script.checksum} wrong ($md5)")
                }
            } catch (e: Exception) {
                // Any failure, including network errors thrown by execute, is logged and swallowed
                // inside the coroutine.
                TLog.e(e.toString())
            }
        }
    }

    override fun load(script: CoachWorkoutFile): LoadScriptResult {
        TLog.i("Load ${script.path}...")

        val scriptFile = getFile(script.path)

        // md5 stays null when there is no file, so the branches below can tell NoFile apart from a
        // mismatch.
        val md5 = if (scriptFile.exists()) HashUtils.md5(scriptFile.readBytes()) else null

        TLog.i("Test: $md5 == ${script.checksum}")

        return if (!scriptFile.exists()) {
            LoadScriptResult.NoFile
        } else if (script.checksum == md5) {
            TLog.i("Found ${script.path}, loading now...")

            val text = scriptFile.readText(Charset.defaultCharset())
            LoadScriptResult.Success(script = text)
        } else {
            // result carries the computed hash; the elvis operator is needed only because md5 is
            // nullable.
            LoadScriptResult.BadCheckSum(expected = script.checksum, result = md5 ?: "")
        }
    }

    private fun getFile(path: String): File {
        val folder = File(context.filesDir, CoachedWorkoutsDir)

        if (!folder.exists()) {
            folder.mkdir()
        }

        // The whole path is URL-encoded into a single file name, for example "a/b c" becomes
        // "a%2Fb+c", so slashes never create subfolders.
        return File(folder, URLEncoder.encode(path, "UTF-8"))
    }

    private fun downloadTo(url: String, file: File) {
        TLog.i("Save to: ${file.name}")

        // download contents from url
        val builder = Request.Builder()
            .url(url)
            .header("Connection", "close")
        val request = OkHttp3Instrumentation.build(builder)
        // execute blocks until the response arrives, which is acceptable here because download
        // calls this from inside its coroutine.
        val res = OkHttp3Instrumentation.newCall(httpClient, request).execute()
        val body = res.body
        val code = res.code

        // Only a 2xx response with a body is written; any other response closes the body and
        // deletes the target file.
        if (code in 200 until 300 && body != null) {
            try {
                val stream = body.byteStream()

                // use closes both streams even if copyTo throws, and the catch then deletes the
                // partly written file.
                stream.use { input ->
                    FileOutputStream(file).use { out ->
                        input.copyTo(out)
                    }
                }
                TLog.i("Saved ${file.path}")
            } catch (e: IOException) {
                TLog.e(e.message.toString())
                file.delete()
            }
        } else {
            TLog.e("err code $code")
            body?.close()
            file.delete()
        }
    }

    companion object {
        /**
         * Name of the folder under filesDir that holds every downloaded script.
         */
        const val CoachedWorkoutsDir = "coachedWorkouts"
    }

}
