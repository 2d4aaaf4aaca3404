package app.ads.util

import android.util.Log

/**
 * Sends messages to android.util.Log under the single tag AdsSdk, with one method for each level.
 */
internal object Logger {
    private const val TAG = "AdsSdk"

    fun debug(msg: String) = Log.d(TAG, msg)
    fun info(msg: String) = Log.i(TAG, msg)
    fun warning(msg: String, e: Throwable) = Log.w(TAG, msg, e)
    fun error(msg: String, e: Throwable) = Log.e(TAG, msg, e)
}
