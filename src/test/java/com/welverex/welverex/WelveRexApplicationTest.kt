/*
 * Boots the manifest Application under Robolectric with the monitoring agent's start, setUserId
 * and recordHandledException shadowed into static counters and lists, then checks in one pass what
 * the start has wired: the app holder, attribution tracking, the geo filter defaults, error
 * reports that reach both the agent and the log, and a lifecycle handler that follows activities.
 * Two further onCreate calls on the same instance check that a repeated start keeps the handler
 * and that a user id reaches the agent only once both credentials are stored. The steps share
 * static state, so their order matters.
 */
package com.welverex.welverex

import android.app.Activity
import android.content.Context
import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import app.filter.FilterDefaults
import app.filter.FilterMode
import basicreporting.DefaultErrorReporter
import com.appsflyer.AppsFlyerProperties
import com.newrelic.agent.android.NewRelic
import com.tormebex.webview.widget.WhWebView
import errorreporting.ErrorReportingHolder
import globals.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import sdk.Logger
import sdk.ViewBinder
import storage.CredentialStore
import java.io.File

/**
 * Robolectric applies shadows only to instrumented classes, so the agent's package is listed here
 * for ShadowNewRelic to take effect.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WelveRexApplicationTest.ShadowNewRelic::class], instrumentedPackages = ["com.newrelic.agent.android"])
class WelveRexApplicationTest {

    /** Records what the start hands to the monitoring agent. */
    @Implements(NewRelic::class)
    class ShadowNewRelic {
        @Implementation
        fun start(context: Context) {
            // Only counted, because the start runs before the test body and the test needs just a
            // positive count.
            starts++
        }

        companion object {
            /**
             * These companion lists are static and only userIds is ever cleared, so entries pile
             * up across reports and assertions use last() or any().
             */
            var starts = 0
            val userIds = mutableListOf<String>()
            val handled = mutableListOf<Throwable>()

            @JvmStatic
            @Implementation
            fun setUserId(userId: String): Boolean = userIds.add(userId)

            @JvmStatic
            @Implementation
            fun recordHandledException(throwable: Throwable): Boolean = handled.add(throwable)
        }
    }

    @Test
    fun startWiresEveryStep() {
        // Robolectric has already created the Application and run its onCreate, so this reads the
        // state that the start left behind.
        val app = RuntimeEnvironment.getApplication() as WelveRexApplication
        assertSame(app, AppHolder.context)
        assertTrue(ShadowNewRelic.starts > 0)
        assertTrue(AppHolder.appsFlyerAnalytics.attributionTracker.isInitialized())
        // Because the default passed is true, this passes only if the start explicitly stored
        // false for the customer-id wait.
        assertFalse(AppsFlyerProperties.getInstance().getBoolean(AppsFlyerProperties.AF_WAITFOR_CUSTOMERID, true))

        val geo = FilterDefaults.DEFAULTS
        // assertEquals on lists also fixes the order of the country codes, not just which ones are
        // present.
        assertEquals(listOf("GB", "IE", "DK", "SE", "ES", "GI"), geo.geoStrategy.map { it.countryCode })
        assertTrue(geo.geoStrategy.all { it.geoAccessType == FilterMode.WHITELIST })
        // Every listed country is whitelisted, while the default strategy is BLACKLIST.
        assertEquals(FilterMode.BLACKLIST, geo.defaultGeoStrategy)

        val failure = IllegalStateException("boom")
        ErrorReportingHolder.reporter.report(failure)
        // last() is used because handled keeps every report made so far in the process.
        assertSame(failure, ShadowNewRelic.handled.last())
        assertTrue(ShadowLog.getLogsForTag(DefaultErrorReporter.TAG).any { it.throwable === failure })

        // The !! fails the test if the start registered no activity handler.
        val handler = ViewBinder.getInstance().activityHandler!!
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // An activity built after the start still moves status.isStopped when it pauses, so the
        // handler follows lifecycles at application level.
        assertFalse(handler.status.isStopped)
        activity.pause()
        assertTrue(handler.status.isStopped)

        // A second start keeps the handler and only logs; a username counts only with a password.
        val store = CredentialStore(app)
        // The key and value are written in CredentialStore's encoded form, so the start reads them
        // as if the app had saved them.
        store.preferences.edit()
            .putString(CredentialStore.encodeKey("USER_USERNAME"), CredentialStore.encodeValue(store, "ann")).commit()
        // Cleared so that the next assertion sees only this restart's setUserId calls.
        ShadowNewRelic.userIds.clear()
        app.onCreate()
        assertEquals(emptyList<String>(), ShadowNewRelic.userIds)
        assertSame(handler, ViewBinder.getInstance().activityHandler)
        // The repeat start is detected and only logged under Logger.TAG.
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).any { it.msg == "Adjust already initialized" })

        store.preferences.edit()
            .putString(CredentialStore.encodeKey("USER_PASSWORD"), CredentialStore.encodeValue(store, "secret")).commit()
        // With the password now stored, this third start passes the username to setUserId.
        app.onCreate()
        assertEquals(listOf("ann"), ShadowNewRelic.userIds)

        // config.json's connection-issue page reaches WhWebView's listener, whose SSL report goes to both reporters.
        File(app.filesDir, "config.json").writeText("""{"applicationSettings":{"connectionIssuePage":{"domains":["down\\.example"]}}}""")
        val web = WhWebView(activity.get())
        // SslErrorHandler has no public constructor, so ReflectionHelpers builds one; the client
        // used here is the one WhWebView installed on itself.
        shadowOf(web).webViewClient.onReceivedSslError(web, ReflectionHelpers.callConstructor(SslErrorHandler::class.java),
            SslError(SslError.SSL_UNTRUSTED, SslCertificate("a", "b", "c", "d"), "https://down.example/p"))
        // The message carries the failing URL and the error's primary code; SSL_UNTRUSTED shows as
        // 3.
        val report = ShadowNewRelic.handled.last().message
        assertEquals("SSL exception occured for https://down.example/p with code: 3", report)
        assertTrue(ShadowLog.getLogsForTag(DefaultErrorReporter.TAG).any { it.msg == report })
    }
}
