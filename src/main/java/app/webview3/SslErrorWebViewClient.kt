package app.webview3

import app.connection.ConnectionIssueMatcher
import app.error.ErrorReporter

class SslErrorWebViewClient(
    private val whitelistUrlMatcher: ConnectionIssueMatcher,
    private val errorReporter: ErrorReporter
) : ErrorAwareWebViewClient() {
    /**
     * Unlisted codes are ignored; listed codes are reported only for URLs the matcher accepts.
     */
    override fun handleSslError(failingUrl: String, errorCode: Int) {
        // Only SSL-related error codes on whitelisted URLs are reported
        when (errorCode) {
            0,
            1,
            2,
            3,
            4,
            5,
            -11
            -> {
                if (whitelistUrlMatcher.matchesConnectionIssue(failingUrl)) {
                    errorReporter.report(Throwable("SSL exception occured for $failingUrl with code: $errorCode"))
                }
            }
        }
    }

    /**
     * Received errors share this filter, so listed codes are reported here too.
     */
    override fun handleReceivedError(failingUrl: String, errorCode: Int) {
        handleSslError(failingUrl, errorCode)
    }
}
