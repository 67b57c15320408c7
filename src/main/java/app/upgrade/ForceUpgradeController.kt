/*
 * Holds the view, collaborators and mutable upgrade state that ForceUpgradeCheck reads and writes.
 * appUrl comes from the environment config and may be replaced by text from the view.
 */
package app.upgrade

import app.apk.ApkRepository
import app.apk.ApkDownloader
import app.time.TimeProvider
import config.AppEnvironment
import config.ConfigProvider
import coroutines.CoroutineContextProvider
import repository.ForceUpgradeRepository
import ui.UpgradeView

public class ForceUpgradeController(
    val view: UpgradeView,
    configProvider: ConfigProvider,
    val forceAppUpgradeRepository: ForceUpgradeRepository,
    val timestampProvider: TimeProvider,
    val apkDownloader: ApkDownloader,
    val apkRepository: ApkRepository
) {
    var upgradeRequired = false
    var dismissed = false

    /**
     * Writes the wall-clock time straight into the repository's SharedPreferences rather than
     * through timestampProvider, then closes the view in every case.
     */
    public fun finish() {
        // The check time is stored only when an upgrade URL exists.
        if (appUrl != null) {
            val currentTimeMillis = System.currentTimeMillis()
            forceAppUpgradeRepository.storage.sharedPreferences.edit()
                .putLong("lastUpdateScreenCheckTime", currentTimeMillis).apply()
        }
        view.close()
    }

    val coroutineContextProvider: CoroutineContextProvider = CoroutineContextProvider.Default()
    /**
     * The cast throws ClassCastException if configProvider is not an AppEnvironment.
     */
    val appProvider = (configProvider as AppEnvironment).appProvider

    // A configured value of "true" means the view supplies the URL
    var appUrl: String? = (configProvider as AppEnvironment).upgradeUrl
        .let { url -> if (url == "true") view.getNewVersionText() else url }
}
