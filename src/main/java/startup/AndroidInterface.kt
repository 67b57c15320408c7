/*
 * Splits the query, stores both parts through CredentialStore and posts SwitchRunnable to the UI
 * thread.
 */
package startup

import android.webkit.JavascriptInterface
import com.welverex.welverex.ui.main.MainActivity
import norneria.SwitchRunnable
import storage.CredentialStore

/**
 * The page's "Android" object: a login reports "username=...&password=..." to loggedIn, which stores
 * them and hides the login curtain and spinner 600 ms later.
 */
class AndroidInterface(val activity: MainActivity) {
    @JavascriptInterface
    fun loggedIn(query: String) {
        // E.g. "username=ann&password=a&b" gives ann and a&b: the password is everything after the
        // first "&password=".
        val username = query.substringAfter("username=").substringBefore("&password=")
        val password = query.substringAfter("&password=")
        val store = CredentialStore(activity)
        store.preferences.edit()
            .putString(CredentialStore.encodeKey("USER_USERNAME"), CredentialStore.encodeValue(store, username))
            .putString(CredentialStore.encodeKey("USER_PASSWORD"), CredentialStore.encodeValue(store, password))
            .apply()
        // WebView calls JavascriptInterface methods on a background thread of its own, so view
        // work goes through runOnUiThread.
        activity.runOnUiThread(SwitchRunnable(activity, 0))
    }
}
