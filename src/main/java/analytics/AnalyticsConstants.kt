/*
 * Holds one process-wide log level; raising it to Log.INFO or above silences d.
 */
package analytics

import android.util.Log

/**
 * The app's log helpers: messages below [logLevel] are not written.
 */
object AnalyticsConstants {
    @JvmStatic
    var logLevel: Int = Log.DEBUG

    @JvmStatic
    fun d(tag: String, message: String) {
        if (logLevel <= Log.DEBUG) Log.d(tag, message)
    }
}
