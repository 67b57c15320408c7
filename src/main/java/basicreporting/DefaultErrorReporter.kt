/*
 * Sends both report forms to Log.e; the one-argument form uses the fixed ErrorReporter tag and the
 * throwable's message, which may be null.
 */
package basicreporting

import android.util.Log
import app.error.ErrorReporter

/**
 * Writes each report to the log.
 */
class DefaultErrorReporter : ErrorReporter {

    override fun report(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    override fun report(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }

    companion object {
        const val TAG = "ErrorReporter"
    }
}
