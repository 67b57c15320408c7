package settings

import android.content.SharedPreferences

/**
 * The stored app settings.
 */
class AppConfigSource(val sharedPreferences: SharedPreferences)
