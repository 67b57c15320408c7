/*
 * WebClient calls these on every registered listener; a true from any listener's
 * onRenderProcessGone makes the whole event count as handled.
 */
package app.webview3

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView

/** Told by the web view's client about a lost renderer and about SSL and load errors. */
interface PageListener {
    /** True when the listener handled the loss of the renderer. */
    fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean

    fun handleSslError(failingUrl: String, errorCode: Int)

    fun handleReceivedError(failingUrl: String, errorCode: Int)
}
