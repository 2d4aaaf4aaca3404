/*
 * Fetches URLs, either on the calling thread or on the shared executor, and writes the bytes under
 * filesDir/adjoe/media.
 */
package app.ads.util

import android.content.Context
import java.io.File
import java.net.URL
import java.util.concurrent.ExecutorService

internal class FileDownloader(private val context: Context, private val adjoeThreads: ExecutorService) {
    fun download(url: String, fileName: String): String = save(URL(url).readBytes(), fileName)

    fun downloadAsync(url: String, callback: (ByteArray) -> Unit) {
        // Any exception, from the read or from the callback, is only logged as a warning; the
        // caller gets no signal.
        adjoeThreads.execute {
            try {
                callback(URL(url).readBytes())
            } catch (e: Exception) {
                Logger.warning("downloadAsync: unable to download $url", e)
            }
        }
    }

    /** Writes [bytes] as [fileName] in the media folder and returns its path. */
    fun save(bytes: ByteArray, fileName: String): String {
        val file = File(context.filesDir, "adjoe/media/$fileName")
        file.parentFile?.mkdirs()
        // Overwrites any existing file with the same name.
        file.writeBytes(bytes)
        return file.absolutePath
    }
}
