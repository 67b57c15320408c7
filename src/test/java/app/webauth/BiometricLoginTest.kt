/*
 * Drives the web login through the main activity. The page's JavaScript bridge reports a login as
 * a query string, which is stored as username and password. On a later start, a finished page load
 * raises the biometric prompt when such a pair is stored. A successful prompt puts a curtain over
 * the page and loads a script that logs in with the stored pair, and the page's own login report
 * then lifts the curtain after a delay. Without biometrics the stored pair is erased instead.
 */
package app.webauth

import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Looper
import android.view.View
import com.welverex.welverex.ui.main.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import startup.AndroidInterface
import storage.CredentialStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BiometricLoginTest {
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Stands in for the web view finishing its base page, which is the point where the prompt
     * check runs.
     */
    private fun MainActivity.pageLoaded() =
        shadowOf(binding.webview).webViewClient.onPageFinished(binding.webview, baseUrl)
    private fun MainActivity.prompted() =
        supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") != null
    private fun MainActivity.pageLogsIn(query: String) =
        (shadowOf(binding.webview).getJavascriptInterface("Android") as AndroidInterface).loggedIn(query)
    private fun MainActivity.stored() =
        CredentialStore(this).run { getString("USER_USERNAME", null) to getString("USER_PASSWORD", null) }
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun storedCredentialsLogInBehindThePrompt() {
        val first = start()
        first.pageLoaded()
        assertFalse(first.prompted())
        // The %41 survives into storage, so query values are kept without percent-decoding.
        first.pageLogsIn("username=bob&password=it's%41")
        assertEquals("bob" to "it's%41", first.stored())

        val a = start()
        a.pageLoaded()
        assertTrue(a.prompted())
        // Reports a successful authentication straight to the session manager, as the prompt
        // would.
        a.userSessionManager.onSuccess()
        // Runs what the success posted to the main looper.
        idle(0)
        assertEquals(View.VISIBLE, a.binding.loginCurtain.visibility)
        // The platform percent-decodes a javascript: URL before it runs the script.
        assertTrue(Uri.decode(shadowOf(a.binding.webview).lastLoadedUrl).contains("login('bob','it\\'s%41');"))

        // The second report lifts the curtain only after 600 ms: at 599 ms it still shows, and one
        // more millisecond hides it together with the progress bar.
        a.pageLogsIn("username=bob&password=it's")
        idle(599)
        assertEquals(View.VISIBLE, a.binding.loginCurtain.visibility)
        idle(1)
        assertEquals(View.GONE, a.binding.loginCurtain.visibility)
        assertEquals(View.GONE, a.binding.loginProgressBar.visibility)
    }

    @Test
    fun withoutBiometricsStoredCredentialsAreCleared() {
        val a = start()
        a.pageLogsIn("username=bob&password=pw")
        // Biometrics become unavailable after the pair was stored, so the next load finds
        // credentials it cannot unlock.
        Shadow.extract<ShadowBiometricManager>(a.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val b = start()
        b.pageLoaded()
        idle(0)
        assertFalse(b.prompted())
        assertEquals(null to null, b.stored())
    }
}
