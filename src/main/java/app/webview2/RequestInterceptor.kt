/*
 * Single-method contract, so a lambda can act as WebClient's interceptor.
 */
package app.webview2

/** Decides whether the app takes over a URL (true) or the web view loads it (false). */
fun interface RequestInterceptor {
    fun handleUrl(url: String): Boolean
}
