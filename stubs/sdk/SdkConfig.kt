// Stand-in for an ad-attribution SDK: the plain parts the app start configures and the activity callbacks drive.
package sdk

import android.content.Context

class SdkConfig(val context: Context, val appToken: String, val environment: String) {

    fun setLogLevel(logLevel: LogLevel, environment: String) {
        LoggerProvider.getLogger().logLevel = logLevel
    }

    // Valid when both the app token and the environment are set.
    fun isValid(): Boolean = appToken.isNotEmpty() && environment.isNotEmpty()
}
