// Stand-in for an ad-attribution SDK: the plain parts the app start configures and the activity callbacks drive.
package sdk

import android.util.Log

class Logger {
    var logLevel: LogLevel = LogLevel.INFO

    fun verbose(message: String) {
        if (logLevel.priority <= Log.VERBOSE) Log.v(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    companion object {
        const val TAG = "AttributionSdk"
    }
}

object LoggerProvider {
    private val logger = Logger()

    @JvmStatic
    fun getLogger(): Logger = logger
}
