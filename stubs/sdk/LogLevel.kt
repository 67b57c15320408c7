// Stand-in for an ad-attribution SDK: the plain parts the app start configures and the activity callbacks drive.
package sdk

import android.util.Log

enum class LogLevel(val priority: Int) {
    VERBOSE(Log.VERBOSE),
    INFO(Log.INFO)
}
