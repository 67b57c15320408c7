package tmpc

import analytics.AppsFlyerCommonAnalytics
import analytics.appsflyer.AppsFlyerWrapper
import analytics.appsflyer.AttributionTracker
import android.app.Application
import globals.AppHolder
import tracking.Trackable

// TEMPORARY (helper C): stands in for the app start while it fails; removed before the report.
class TmpCApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppHolder.context = this
        AppHolder.commonAnalytics = AppsFlyerCommonAnalytics(AttributionTracker(object : AppsFlyerWrapper {
            override fun trackEvent(stringTrackable: Trackable, properties: Map<String, Any>?) {}
            override fun start() {}
        }))
    }
}
