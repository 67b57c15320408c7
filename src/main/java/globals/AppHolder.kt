/*
 * Process-wide lateinit and lazy values that Java and Kotlin code read through this object.
 * Reading a lateinit field before it is set throws UninitializedPropertyAccessException.
 */
package globals

import analytics.AppsFlyerAnalytics
import analytics.AppsFlyerCommonAnalytics
import android.content.Context
import app.config.AppConfig
import app.configsource.ConfigSource
import app.locale.LocaleConfig
import app.provider.Services
import config.AppEnvironment
import useragent.UserAgentInfo

/**
 * The one holder of the app's shared values, filled by WelveRexApplication at the start.
 */
object AppHolder {
    @JvmStatic
    lateinit var context: Context

    lateinit var appsFlyerAnalytics: AppsFlyerAnalytics

    lateinit var commonAnalytics: AppsFlyerCommonAnalytics

    /** The app's locale setting ("en-gb"). */
    val settings = LocaleConfig()

    /** The qualifier the web views append to their user agent. */
    val userAgentInfo = UserAgentInfo()

    /** The app's config, read once from config.json; without a readable file, the getters' defaults. */
    @JvmStatic
    val config: ConfigSource by lazy {
        // The cast is to a nullable type, so a null repository result falls back to AppConfig.
        // lazy's default lock makes every thread see the same single instance.
        Services.createRepository().get() as ConfigSource? ?: AppConfig()
    }

    /** The update settings, built from the app config when read. */
    val appEnvironment: AppEnvironment get() = AppEnvironment(config.getSmartUpdate())
}
