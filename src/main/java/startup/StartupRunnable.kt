/*
 * Builds the three page callbacks from the activity and takes the web view's existing client. It
 * wraps that client in a new one that routes links and forwards SSL and load errors to it, adds a
 * progress-only chrome client, then loads baseUrl with defaultParams as extra request headers.
 */
package startup

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.config.NavigationAction
import com.tormebex.webview.widget.WhWebView
import com.welverex.welverex.ui.main.MainActivity
import norneria.LoadNewUrlFunction
import norneria.PageFinishedLambda
import norneria.ProgressChangedFunction

/**
 * Sets up the main web view on a fresh launch and loads the site. MainActivity passes no argument
 * and mode 1, the only mode there is.
 */
class StartupRunnable(val activity: MainActivity, val argument: Any?, val mode: Int) : Runnable {
    override fun run() {
        val loadNewUrl = LoadNewUrlFunction(activity)
        val pageFinished = PageFinishedLambda(activity, activity.userSessionManager)
        val progressChanged = ProgressChangedFunction(activity)
        with(activity.binding.webview) {
            // The web view's own client keeps reporting SSL and load errors to its page listeners
            // and holds the config's rules. EXTERNAL is the track rule's, for AnalyticsTracker only.
            val whWebView = activity.binding.webview as WhWebView
            // Captured before the client is replaced below, so the new client forwards errors to
            // the view's earlier one.
            val pageClient = whWebView.webViewClient
            whWebView.intentFilterActions = whWebView.intentFilterActions - NavigationAction.EXTERNAL.value
            // Added before loadUrl, since WebView exposes a JavaScript interface only to pages
            // loaded after it is added.
            addJavascriptInterface(AndroidInterface(activity), "Android")
            webViewClient = object : WebViewClient() {
                // The link handler takes its URLs first, then the config's rules; every other link
                // goes to loadNewUrl.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Short-circuit order: the interceptor is asked only when the link handler
                    // declines, and a null interceptor counts as declining.
                    if (!activity.linkHandler.handleUrl(url) && pageClient.requestInterceptor?.handleUrl(url) != true) {
                        loadNewUrl(view, url)
                    }
                    // Always true, so WebView never loads a link by itself; loadNewUrl decides.
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) = pageFinished(url)

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) =
                    pageClient.onReceivedSslError(view, handler, error)

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) =
                    pageClient.onReceivedError(view, request, error)
            }
            // This replaces the view's previous chrome client, so only progress is handled.
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) = progressChanged(newProgress)
            }
            loadUrl(activity.baseUrl, activity.defaultParams)
        }
    }
}
