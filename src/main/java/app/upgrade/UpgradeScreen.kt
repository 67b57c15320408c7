/*
 * Decides at startup whether to show an update screen. It compares the config's smartUpdate
 * version with the installed versionName and checks the time stored in the app_config preferences.
 */
package app.upgrade

import android.content.Context
import appconfig.AppConfigProvider
import globals.AppHolder

/** Whether the config's smartupdate asks for the force-upgrade screen at the start. */
object UpgradeScreen {
    /**
     * Null when the config names no newer app version than the installed one. Otherwise true for
     * the dismissable new-version screen (nagUpdate set), which is due again only once
     * lastUpdateScreenCheckTime + showUpdateScreenIntervalMillis has passed, and false for the
     * upgrade-required screen.
     */
    fun due(context: Context): Boolean? {
        val smartUpdate = AppHolder.config.getSmartUpdate()
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        // A missing appVersion means no screen is shown. For example, config 10.0 against
        // installed 9.1 gives 10-9=1, which is above 0, so a screen is due.
        if (compare(smartUpdate.appVersion ?: return null, installed) <= 0) return null
        if (smartUpdate.nagUpdate == null) return false
        val lastCheck = AppConfigProvider.source.sharedPreferences.getLong("lastUpdateScreenCheckTime", 0)
        val interval = AppHolder.config.getApplicationSettings().showUpdateScreenIntervalMillis ?: 0
        // For example, lastCheck 1000 with interval 500 keeps the screen hidden until the clock
        // passes 1500; when the interval is missing, it counts as 0.
        return if (lastCheck + interval > System.currentTimeMillis()) null else true
    }

    /** Compares dotted versions part by part as numbers: "10.0" is newer than "9.1". */
    private fun compare(version: String, other: String): Int {
        // Non-numeric parts count as 0, so "1.2-beta" compares as "1.0".
        val parts = version.split('.').map { it.toIntOrNull() ?: 0 }
        val otherParts = other.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(parts.size, otherParts.size)) {
            // Missing trailing parts count as 0, so "1.0" equals "1".
            val difference = parts.getOrElse(i) { 0 } - otherParts.getOrElse(i) { 0 }
            if (difference != 0) return difference
        }
        return 0
    }
}
