/*
 * Reads both SmartUpdate values once, when built; AppHolder builds a fresh instance on each
 * access.
 */
package config

import app.config.AppProvider
import app.config.SmartUpdate

/**
 * The app's environment, with the update settings of the app config's SmartUpdate.
 */
class AppEnvironment(smartUpdate: SmartUpdate) : ConfigProvider {
    override val appProvider: AppProvider = smartUpdate.appProvider
    override val upgradeUrl: String? = smartUpdate.nagUpdate
}
