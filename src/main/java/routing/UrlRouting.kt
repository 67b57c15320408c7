package routing

import android.content.Intent
import app.config.InterceptedRequest
import app.config.NavigationAction
import app.webview2.RequestInterceptor
import app.webview2.UriMatcher
import app.webview2.UrlOverrideHandler
import broadcast.BroadcastManagerFactory
import handler.UrlHandlerResult
import launcher.UrlLauncher
import registry.HandlerMap

/**
 * Wires the intercepted-request rules into a UrlOverrideHandler whose handlers send broadcasts.
 */
object UrlRouting {
    /**
     * A handler for [rules]: each action's URL goes out as a local broadcast of the action, with
     * the URL as "extraData". No route factories are registered, so nothing reaches the launcher.
     */
    @JvmStatic
    fun createHandler(rules: List<InterceptedRequest>): RequestInterceptor {
        // The key becomes the Intent's action, which NavigationReceiver compares with each
        // NavigationAction value.
        val broadcast = UrlHandlerResult { key, uri ->
            BroadcastManagerFactory.getInstance().sendBroadcast(Intent(key).putExtra("extraData", uri))
        }
        // associateWith maps every NavigationAction constant to the same broadcast handler; the
        // launcher lambda does nothing.
        return UrlOverrideHandler(rules, HandlerMap(NavigationAction.values().associateWith { broadcast }),
            UriMatcher(), UrlLauncher { }, HandlerMap(emptyMap()))
    }
}
