/*
 * Checks URL routing against intercept rules built from URI definitions. A handler walks its rules
 * in list order, and the first rule whose definition matches the URL decides. A web-view rule
 * leaves the load to the web view and returns false. An external rule returns true and broadcasts
 * the URL locally under the action's value. The matcher tests scheme, host, path and query of one
 * definition against a parsed URI.
 */
package app.webview2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.InterceptedRequest
import app.config.NavigationAction
import app.config.UriDefinition
import globals.AppHolder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routing.UrlRouting

@RunWith(RobolectricTestRunner::class)
class UrlRoutingTest {
    private fun def(scheme: String? = "https", host: String? = "casino.example", path: String = "/a",
                    query: Map<String, String> = emptyMap()) =
        UriDefinition(UriDefinition.Builder().also {
            it.scheme = scheme; it.host = host; it.path = path; it.query = HashMap(query)
        })
    private fun rule(action: NavigationAction, d: UriDefinition) =
        InterceptedRequest(InterceptedRequest.Builder().also { it.interceptAction = action; it.uriDefinition = d })
    private fun matches(d: UriDefinition, url: String) = UriMatcher().matches(d, Uri.parse(url))

    @Test
    fun firstMatchingRuleDecides() {
        val got = mutableListOf<Uri?>()
        // Catches what the external rule sends, with the URL in the extraData extra.
        LocalBroadcastManager.getInstance(AppHolder.context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { got += i.getParcelableExtra<Uri>("extraData") }
        }, IntentFilter(NavigationAction.EXTERNAL.value))
        val delegate = rule(NavigationAction.DELEGATE_TO_WEB_VIEW, def(path = "/a/b"))
        val external = rule(NavigationAction.EXTERNAL, def(path = "/a/*"))
        // Both rules match /a/b, so their order alone picks the outcome.
        assertFalse(UrlRouting.createHandler(listOf(delegate, external)).handleUrl("https://casino.example/a/b"))
        assertTrue(UrlRouting.createHandler(listOf(external, delegate)).handleUrl("https://casino.example/a/b"))
        // No rule matches /b, so the handler declines and sends nothing.
        assertFalse(UrlRouting.createHandler(listOf(external)).handleUrl("https://casino.example/b"))
        // Local broadcasts are delivered on the main looper, so nothing arrives before this idle,
        // and only the URL from the second call shows up.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Uri.parse("https://casino.example/a/b")), got)
    }

    @Test
    fun matcherRules() {
        // A null scheme accepts any scheme, while a set scheme must be equal.
        assertTrue(matches(def(scheme = null), "http://casino.example/a"))
        assertFalse(matches(def(), "http://casino.example/a"))
        // The host is a pattern that must cover the whole host, so one label before casino.example
        // is required.
        assertTrue(matches(def(host = "[a-z]+\\.casino\\.example"), "https://m.casino.example/a"))
        assertFalse(matches(def(host = "[a-z]+\\.casino\\.example"), "https://casino.example/a"))
        // Unlike a null scheme, a null host gives no match here.
        assertFalse(matches(def(scheme = "tel", host = null), "tel://555/a"))
        // A trailing * takes any deeper path, while a plain path matches only itself.
        assertTrue(matches(def(path = "/a/*"), "https://casino.example/a/b/c"))
        assertFalse(matches(def(path = "/a"), "https://casino.example/a/b"))
        // Listed keys must carry the given value and other keys are ignored; * accepts the key
        // even when the URL lacks it.
        assertTrue(matches(def(query = mapOf("x" to "1")), "https://casino.example/a?x=1&y=2"))
        assertFalse(matches(def(query = mapOf("x" to "1")), "https://casino.example/a?x=2"))
        assertTrue(matches(def(query = mapOf("x" to "*")), "https://casino.example/a"))
    }
}
