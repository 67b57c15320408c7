/*
 * Implemented by AppEnvironment, which takes both values from the app config's SmartUpdate.
 */
package config

import app.config.AppProvider

/**
 * The update settings: where the new app comes from, and the update text (null for none,
 * "true" for the view's default text).
 */
interface ConfigProvider {
    val appProvider: AppProvider
    val upgradeUrl: String?
}
