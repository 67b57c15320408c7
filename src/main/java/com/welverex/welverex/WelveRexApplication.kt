/*
 * Runs one-time process setup when the application starts: it publishes itself as the shared
 * context, starts the attribution SDK, installs the default geo-filtering rules, configures the
 * monitoring agent, error reporting and analytics, tags the monitoring session with any stored
 * user, and registers activity lifecycle callbacks. Results are handed to other code through
 * global holders such as AppHolder, FilterDefaults, CallbackDefaults and ErrorReportingHolder, so
 * readers of those holders depend on onCreate having run. The analytics object must be stored in
 * AppHolder before commonAnalytics is built, because that step reads it back from the holder.
 */
package com.welverex.welverex

import globals.AppHolder
import android.app.ActivityManager
import android.app.Application
import android.os.Process
import app.error.CompositeErrorReporter
import monitoring.ErrorReporter
import app.filter.CountryStrategy
import app.filter.FilterDefaults
import app.filter.FilterMode
import app.filter.GeoBlockConfig
import app.lifecycle.LifecycleCallbacks
import sdk.LogLevel
import sdk.LoggerProvider
import sdk.SdkActivityHandler
import sdk.SdkConfig
import sdk.SdkContextTask
import sdk.SdkStarter
import sdk.ViewBinder
import storage.CredentialStore
import analyticsproviders.AnalyticsProvider
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import monitoring.AgentStarter
import reporting.AgentConfigurator
import basicreporting.DefaultErrorReporter
import account.Credentials
import geocoding.GeocoderProvider
import callback.CallbackDefaults
import analytics.AppsFlyerAnalytics
import analytics.AppsFlyerCommonAnalytics
import errorreporting.ErrorReportingHolder

class WelveRexApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Set before any of the objects below are created, so the holder already points at the
        // application while they are built.
        AppHolder.context = this

        val config = SdkConfig(
            context = this,
            appToken = "YOUR_ADJUST_APP_TOKEN",
            environment = "production"
        )
        config.setLogLevel(LogLevel.VERBOSE, config.environment)

        // Start the attribution SDK only once and only with a valid config
        val currentInstance = ViewBinder.getInstance()
        // A non-null activityHandler on the shared instance marks an earlier start; in that case
        // the handler is kept and only an error is logged.
        if (!config.isValid()) {
            LoggerProvider.getLogger().error("AdjustConfig not initialized correctly")
        } else if (currentInstance.activityHandler != null) {
            LoggerProvider.getLogger().error("Adjust already initialized")
        } else {
            // The handler is stored before the start task is queued, so a later pass through this
            // check takes the "already initialized" branch.
            currentInstance.activityHandler = SdkActivityHandler(config)
            SdkStarter.execute(SdkContextTask(config.context))
        }

        val countries = listOf("GB", "IE", "DK", "SE", "ES", "GI")
        val filterMode = FilterMode.WHITELIST

        // One strategy per country code, all in WHITELIST mode: the six codes give six
        // CountryStrategy entries.
        val strategies = countries.map { CountryStrategy(filterMode, it) }
        val geoBlockConfig = GeoBlockConfig(
            checkIntervalInMins = 10,
            locationTimeoutInSeconds = 30L,
            goToWebsiteUrl = "",
            moreInfoUrl = "",
            geoStrategy = strategies,
            allowUnknownLocation = false,
            useCachedCountryCode = false,
            showMoreInfo = false,
            showGoToWebsite = false

        )

        CallbackDefaults.analytics = GeocoderProvider()
        // Code that reads FilterDefaults.DEFAULTS gets this configuration only once onCreate has
        // reached this line.
        FilterDefaults.DEFAULTS = geoBlockConfig

        // Each configurator is given the application; the single one here enables four agent
        // features and disables none.
        arrayOf<AgentConfigurator>(
            AgentStarter(
                enabled = listOf(
                    FeatureFlag.AnalyticsEvents,
                    FeatureFlag.CrashReporting,
                    FeatureFlag.DefaultInteractions,
                    FeatureFlag.HandledExceptions
                ),
                disabled = emptyList()
            )
        ).forEach { it.configure(this) }

        // Both reporters are wrapped in one composite, so code using the holder reaches both
        // through a single reference.
        ErrorReportingHolder.reporter = CompositeErrorReporter(
                DefaultErrorReporter(),
                ErrorReporter()
        )

        val appsFlyerAnalytics = AppsFlyerAnalytics(this, "YOUR_APPSFLYER_DEV_KEY")
        AppHolder.appsFlyerAnalytics = appsFlyerAnalytics
        // The tracker is initialized here, before commonAnalytics below wraps the same tracker.
        arrayOf<AnalyticsProvider>(appsFlyerAnalytics.attributionTracker.value).forEach { it.initialize() }

        AppHolder.commonAnalytics = AppsFlyerCommonAnalytics(
            tracker = AppHolder.appsFlyerAnalytics.attributionTracker.value
        )

        val credentialStore = CredentialStore(this)
        val storedCredentials = Credentials()
        storedCredentials.username = credentialStore.getString("USER_USERNAME", null)
        storedCredentials.password = credentialStore.getString("USER_PASSWORD", null)
        // Credentials are kept only when both values were stored; for example, a stored username
        // with no password gives null, and no user ID is set.
        val credentials =
            if (storedCredentials.username == null || storedCredentials.password == null) null else storedCredentials
        credentials?.username?.let { NewRelic.setUserId(it) }

        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = activityManager.runningAppProcesses
        // Looks for another running process with this package's name but a different PID than the
        // current one.
        val repeatedProcess = runningProcesses.firstOrNull { it.processName == packageName && it.pid != Process.myPid() }
        if (repeatedProcess != null) {
            // Only a breadcrumb is recorded; startup continues either way.
            NewRelic.recordBreadcrumb(
                "There is a repeated process with process name " + repeatedProcess.processName + " " +
                        "and PID " + repeatedProcess.pid + " ")
        }

        registerActivityLifecycleCallbacks(LifecycleCallbacks.callbacks)
    }

}
