package globals

import analytics.AppsFlyerAnalytics
import analytics.AppsFlyerCommonAnalytics
import android.content.Context

/**
 * The one holder of the app's shared values, filled by WelveRexApplication at the start.
 */
object AppHolder {
    @JvmStatic
    lateinit var context: Context

    lateinit var appsFlyerAnalytics: AppsFlyerAnalytics

    lateinit var commonAnalytics: AppsFlyerCommonAnalytics
}
