/*
 * Chooses where a requested URL opens. Only URLs on three allowed domains load in the given web
 * view with the activity's default parameters. Any other URL is first offered to an external app
 * through ACTION_VIEW, and goes to the web view only if no app can handle it. In the web view
 * path, URLs that URLUtil rejects are logged and not loaded.
 */
package norneria

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import android.webkit.WebView
import com.welverex.welverex.ui.main.MainActivity

class LoadNewUrlFunction(val activity: MainActivity) : Function2<WebView, String, Unit> {
    override fun invoke(webView: WebView, url: String) {
        if (!hostMatches(url, "casino.example") && !hostMatches(url, "keno.example") && !hostMatches(
                url, "sport.example"
            )
        ) {
            // Other links open externally; the WebView is the fallback when no app handles them
            try {
                activity.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                ))
                // Returning here stops the URL from also loading in the web view once an app
                // accepts it.
                return
            } catch (exception: ActivityNotFoundException) {
                // No app handled the URL, so the code falls through to the web view checks below.
                Log.e("MainActivity", "exception loadNewUrl dat=$url")
            }
        }
        if (URLUtil.isValidUrl(url)) {
            webView.loadUrl(url, activity.defaultParams)
        } else {
            Log.e("MainActivity", "not valid url:$url")
        }
    }

    private fun hostMatches(url: String, domain: String): Boolean {
        val host = Uri.parse(url).host?.lowercase() ?: return false
        // A host matches the domain itself or any subdomain: "m.keno.example" matches, but
        // "notkeno.example" does not, because the dot is required. A URL without a host returns
        // false above, so it is sent to an external app.
        return host == domain || host.endsWith(".$domain")
    }
}
