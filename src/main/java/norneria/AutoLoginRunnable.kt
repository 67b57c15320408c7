/*
 * Starts a login on the main activity's web view. It covers the page with the login curtain, runs
 * the page's login function with the stored credentials in a javascript: URL, and passes the same
 * values to the Android bridge.
 */
package norneria

import com.welverex.welverex.ui.main.MainActivity
import account.Credentials
import app.permissions.ViewVisibilityUtils

class AutoLoginRunnable(val activity: MainActivity, val credentials: Credentials?) : Runnable {
    override fun run() {
        ViewVisibilityUtils.show(activity.binding.loginCurtain)
        // While a refresh is requested, the curtain is shown but the login spinner is not.
        if (!activity.refreshRequested.get()) {
            ViewVisibilityUtils.show(activity.binding.loginProgressBar)
        }
        // With null credentials, only the curtain and spinner appear and no script is loaded.
        if (credentials != null) {
            val username = escapeForJs(credentials.username)
            val password = escapeForJs(credentials.password)
            // The escaped values go inside single quotes, so a quote or backslash in a password
            // cannot end the string early.
            val url = "javascript:(function() {" +
                "login('" + username + "','" + password + "');" +
                "Android.loggedIn('username=" + username + "&password=" + password + "')})()"
            activity.binding.webview.loadUrl(url)
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal of a javascript:
    // URL, which the web view percent-decodes before it runs
    private fun escapeForJs(value: String?): String =
        value.toString()
            .replace("%", "%25")
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
}
