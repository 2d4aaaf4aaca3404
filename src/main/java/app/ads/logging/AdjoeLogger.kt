/*
 * Logs a throwable under the caller's tag, using the throwable's message as the text, at error
 * level unless a warning is requested.
 */
package app.ads.logging

import android.util.Log
import app.ads.logging.model.LogLevel

internal class AdjoeLogger {
    fun log(tag: String, e: Throwable, level: LogLevel = LogLevel.ERROR) {
        when (level) {
            LogLevel.WARNING -> Log.w(tag, e.message, e)
            LogLevel.ERROR -> Log.e(tag, e.message, e)
        }
    }
}
