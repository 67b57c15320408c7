/*
 * Checks how TlsPlatform picks a certificate chain cleaner. A trust manager with only the standard
 * methods yields OkHttp's BasicCertificateChainCleaner, while one that also has a host-taking
 * checkServerTrusted yields another cleaner, which the test shows calls that method with the host.
 */
package net.ralmero

import android.app.Application
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.BasicCertificateChainCleaner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the pieces run without the app's start
class TlsPlatformTest {
    /**
     * Open so that HostTrustManager can extend it; it accepts every chain and lists no issuers.
     */
    open class PlainTrustManager : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    /** Has the host-aware check X509TrustManagerExtensions looks for. */
    class HostTrustManager : PlainTrustManager() {
        val hosts = mutableListOf<String>()
        /**
         * Records each host it is asked about and returns the chain unchanged.
         */
        fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, host: String): List<X509Certificate> {
            hosts += host
            return chain.toList()
        }
    }

    @Test
    fun buildsTheCleanerFromTheExtensionsOrTheBase() {
        val platform = TlsPlatform()
        assertTrue(platform.buildCertificateChainCleaner(PlainTrustManager()) is BasicCertificateChainCleaner)
        val trustManager = HostTrustManager()
        val cleaner = platform.buildCertificateChainCleaner(trustManager)
        assertFalse(cleaner is BasicCertificateChainCleaner)
        // An empty chain comes back empty, and the recorded host shows the cleaner delegated to
        // the host-aware method.
        assertEquals(emptyList<X509Certificate>(), cleaner.clean(emptyList(), "localhost"))
        assertEquals(listOf("localhost"), trustManager.hosts)
    }
}
