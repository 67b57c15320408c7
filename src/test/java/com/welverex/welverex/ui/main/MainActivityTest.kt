/*
 * Exercises MainActivity's web view against a config.json written before each test with two
 * intercept rules and a deposit destination. The tests cover the first load and its extra header,
 * the progress bar and refresh, the back key, which links stay in the web view and which leave it,
 * dropping oversized saved state, track links sent to analytics, config rules that open
 * WebViewActivity, and the TEST extra that skips startup. Each test builds a fresh activity with
 * start() and drives the web view's shadowed clients directly through open(), reading the outcome
 * from the shadow's last loaded URL and the next started activity.
 */
package com.welverex.welverex.ui.main

import analytics.AppsFlyerCommonAnalytics
import analytics.appsflyer.AppsFlyerWrapper
import analytics.appsflyer.AttributionTracker
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import globals.AppHolder
import norneria.RefreshListener
import com.tormebex.webview.activities.WebViewActivity
import java.io.File
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tracking.Trackable

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // The app reads config.json once per process; this class runs in a process of its own (pom.xml).
    @Before
    fun config() = File(RuntimeEnvironment.getApplication().filesDir, "config.json").writeText("""{"interceptedRequests":[
        {"interceptaction":"SHOW_WEB_ACTIVITY","uridefinition":{"scheme":"https","host":"casino.example","path":"/help"}},
        {"interceptaction":"SHOW_DEPOSIT","uridefinition":{"scheme":"https","host":"casino.example","path":"/deposit"}}],
        "destinyurls":{"deposit":{"url":"https://casino.example/cashier"}}}""")

    /**
     * A null intent leaves Robolectric to build the default launch intent.
     */
    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    private val MainActivity.web get() = shadowOf(binding.webview)
    /**
     * Returns shouldOverrideUrlLoading's answer, which is true when the app handles the URL itself
     * instead of leaving it to the web view.
     */
    private fun MainActivity.open(url: String) = web.webViewClient.shouldOverrideUrlLoading(binding.webview, url)

    @Test
    fun screenLoadsSiteShowsProgressRefreshesAndGoesBack() {
        val a = start()
        assertEquals("https://casino.example", a.web.lastLoadedUrl)
        // Every first load carries the MOBILE_APP header with the value ANDROID.
        assertEquals("ANDROID", a.web.lastAdditionalHttpHeaders["MOBILE_APP"])
        val chrome = a.web.webChromeClient
        // Progress 40 shows the bar and 100 hides it again.
        chrome.onProgressChanged(a.binding.webview, 40)
        assertEquals(View.VISIBLE, a.binding.progressBar.visibility)
        chrome.onProgressChanged(a.binding.webview, 100)
        assertEquals(View.GONE, a.binding.progressBar.visibility)
        RefreshListener(a).onRefresh()
        assertEquals(1, a.web.reloadInvocations)
        // After a refresh, partial progress leaves the bar hidden, unlike the first load.
        chrome.onProgressChanged(a.binding.webview, 40)
        assertEquals(View.GONE, a.binding.progressBar.visibility)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        a.web.setCanGoBack(true)
        // With history present, back goes back in the web view and the activity stays open;
        // without it, the activity finishes.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, a.web.goBackInvocations)
        assertFalse(a.isFinishing)
        a.web.setCanGoBack(false)
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(a.isFinishing)
    }

    @Test
    fun ownHostsStayOtherHostsLeaveAndFallBack() {
        val a = start()
        // A subdomain of the site's host in mixed case still counts as the site's own and is
        // loaded in the web view.
        assertTrue(a.open("https://M.Casino.example/x"))
        assertEquals("https://M.Casino.example/x", a.web.lastLoadedUrl)
        // A host that merely ends with the site's name is not the site's own, so it leaves the app
        // as an ACTION_VIEW intent.
        a.open("https://evilcasino.example/")
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).nextStartedActivity.action)
        // With checkActivities(true), starting an intent that no activity resolves throws, so the
        // next link falls back to loading in the web view.
        shadowOf(a.application).checkActivities(true)
        a.open("https://other.example/")
        assertEquals("https://other.example/", a.web.lastLoadedUrl)
        // A string that is no URL loads nothing and is only logged.
        a.open("nothing")
        assertEquals("https://other.example/", a.web.lastLoadedUrl)
        assertTrue(ShadowLog.getLogsForTag("MainActivity").any { it.msg == "not valid url:nothing" })
    }

    @Test
    fun bigWebStateIsDropped() {
        // 600 × 1024 = 614400 bytes, which the log reports as 600kb.
        val state = Bundle().apply { putByteArray("WEBVIEW_CHROMIUM_STATE", ByteArray(600 * 1024)) }
        // The pre-filled bundle is passed to the save step, so the activity sees the oversized
        // entry and removes it.
        Robolectric.buildActivity(MainActivity::class.java).setup().saveInstanceState(state)
        assertFalse(state.containsKey("WEBVIEW_CHROMIUM_STATE"))
        assertTrue(ShadowLog.getLogsForTag("MainActivity").any { it.msg == "Can't save state: 600kb is too long" })
    }

    @Test
    fun trackLinkGoesToAppsFlyerNotWebView() {
        val sent = mutableListOf<Pair<String, Map<String, Any>?>>()
        // Replaced before start() so that the activity picks up the recording wrapper instead of
        // the one the app's start installed.
        AppHolder.commonAnalytics = AppsFlyerCommonAnalytics(AttributionTracker(object : AppsFlyerWrapper {
            override fun trackEvent(stringTrackable: Trackable, properties: Map<String, Any>?) {
                sent += stringTrackable.eventName() to properties
            }
            override fun start() {}
        }))
        val a = start()
        // eventValue is URL-encoded JSON for a sum of "5"; the app decodes and parses it into the
        // properties map.
        assertTrue(a.open("https://casino.example/api/v2/log/track?eventName=deposit&eventValue=%7B%22sum%22%3A%225%22%7D"))
        // The track link is not loaded: the web view stays on the first URL.
        assertEquals("https://casino.example", a.web.lastLoadedUrl)
        // Idling runs any work posted to the main looper before sent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("deposit" to mapOf("sum" to "5")), sent)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun configRulesOpenTheWebViewScreen() {
        val a = start()
        // Each link is paired with the path the opened screen must show: help keeps its own path,
        // while deposit resolves to the cashier URL from the deposit destination in the config.
        for ((link, page) in listOf("help" to "help", "deposit" to "cashier")) {
            assertTrue(a.open("https://casino.example/$link"))
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each round sees only its own
            // start.
            val screen = shadowOf(a).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, screen.component!!.className)
            assertEquals("https://casino.example/$page", screen.dataString)
        }
    }

    @Test
    fun testExtraSkipsStartup() {
        val a = start(Intent(Intent.ACTION_MAIN).putExtra("TEST", true))
        assertNull(a.web.lastLoadedUrl)
        // With the TEST extra nothing is loaded and no Android JavaScript interface is registered.
        assertNull(a.web.getJavascriptInterface("Android"))
    }
}
