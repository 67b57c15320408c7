/*
 * Sends SSL failures seen by a WebView to an ErrorReporter, but only for URLs that the
 * ConnectionIssueMatcher accepts. The SSL-error callback and the general received-error callback
 * both go through handleSslError, which filters by error code first.
 */
package app.webview3

import android.net.http.SslError
import android.webkit.WebViewClient
import app.connection.ConnectionIssueMatcher
import app.error.ErrorReporter

class SslErrorWebViewClient(
    private val whitelistUrlMatcher: ConnectionIssueMatcher,
    private val errorReporter: ErrorReporter
) : ErrorAwareWebViewClient() {
    override fun handleSslError(failingUrl: String, errorCode: Int) {
        // Only SSL-related error codes on whitelisted URLs are reported
        when (errorCode) {
            // The SslError certificate codes and the WebViewClient handshake-failure code are
            // matched in one branch. Any other code falls through the when and nothing happens.
            SslError.SSL_NOTYETVALID,
            SslError.SSL_EXPIRED,
            SslError.SSL_IDMISMATCH,
            SslError.SSL_UNTRUSTED,
            SslError.SSL_DATE_INVALID,
            SslError.SSL_INVALID,
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE
            -> {
                if (whitelistUrlMatcher.matchesConnectionIssue(failingUrl)) {
                    errorReporter.report(Throwable("SSL exception occured for $failingUrl with code: $errorCode"))
                }
            }
        }
    }

    /**
     * General load errors go through the same filter, so only the SSL-type codes among them get
     * reported.
     */
    override fun handleReceivedError(failingUrl: String, errorCode: Int) {
        handleSslError(failingUrl, errorCode)
    }
}
