/*
 * Subclasses override only the callbacks they need; the default false means this listener never
 * claims a lost renderer.
 */
package app.webview3

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView

/** A page listener that ignores everything until a subclass overrides it. */
abstract class ErrorAwareWebViewClient : PageListener {

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean = false

    override fun handleSslError(failingUrl: String, errorCode: Int) {
    }

    override fun handleReceivedError(failingUrl: String, errorCode: Int) {
    }
}
