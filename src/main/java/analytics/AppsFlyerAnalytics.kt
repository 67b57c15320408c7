/*
 * Creates the tracker pair only when attributionTracker's value is first read; lazy's default mode
 * creates it once, even across threads.
 */
package analytics

import analytics.appsflyer.AppsFlyerTracker
import analytics.appsflyer.AttributionTracker
import android.app.Application

/**
 * Builds the AppsFlyer attribution tracker on first use.
 */
class AppsFlyerAnalytics(application: Application, devKey: String) {
    internal val attributionTracker: Lazy<AttributionTracker> = lazy {
        AttributionTracker(AppsFlyerTracker(application, devKey))
    }
}
