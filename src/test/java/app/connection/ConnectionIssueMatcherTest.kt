/*
 * Builds ConnectionIssueMatcher from rules parsed with Gson, a host-regex list and a
 * URL-definition list. Checks both routes, then checks SslErrorWebViewClient, which reports only
 * some code and URL pairs.
 */
package app.connection

import app.config.UrlRules
import app.error.ErrorReporter
import app.webview2.UriMatcher
import app.webview3.SslErrorWebViewClient
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectionIssueMatcherTest {
    private val rules = Gson().fromJson(
        """{"domains":["(.*\\.)?down\\.example"],
            "urls":[{"scheme":"https","host":"www.example","path":"/offline/*","query":{}}]}""",
        UrlRules::class.java)
    private val matcher = ConnectionIssueMatcher(rules, UriMatcher())

    @Test
    fun domainMustMatchTheWholeHost() {
        assertTrue(matcher.matchesConnectionIssue("https://down.example/x"))
        // The optional (.*\.)? group lets any subdomain of the listed domain match.
        assertTrue(matcher.matchesConnectionIssue("http://a.down.example"))
        // The regex must cover the whole host, so a longer host that only starts with the domain
        // fails.
        assertFalse(matcher.matchesConnectionIssue("https://down.example.org/x"))
        // A file URL has no host, so no domain can match it.
        assertFalse(matcher.matchesConnectionIssue("file:///down.example"))
    }

    @Test
    fun urlDefinitionsMatchThroughUriMatcher() {
        assertTrue(matcher.matchesConnectionIssue("https://www.example/offline/page"))
        assertFalse(matcher.matchesConnectionIssue("https://www.example/online"))
        // The scheme is part of the definition, so http fails where https with the same path
        // matches.
        assertFalse(matcher.matchesConnectionIssue("http://www.example/offline/page"))
    }

    @Test
    fun listedSslCodeOnMatchingUrlIsReported() {
        val reports = mutableListOf<Throwable>()
        val client = SslErrorWebViewClient(matcher, object : ErrorReporter {
            override fun report(throwable: Throwable) { reports += throwable }
            override fun report(tag: String, message: String, throwable: Throwable) { reports += throwable }
        })
        client.handleSslError("https://down.example/x", 3)
        client.handleSslError("https://down.example/x", -2)
        client.handleSslError("https://up.example/x", 3)
        client.handleReceivedError("https://www.example/offline/", -11)
        // Only two of the four calls reach the reporter; the test checks the count, not which
        // calls made the reports.
        assertEquals(2, reports.size)
    }
}
