package net.ralmero

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol
import okhttp3.internal.platform.Android10Platform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.Android10SocketAdapter as AndroidSocketAdapter
import okhttp3.internal.platform.android.AndroidSocketAdapter as DefaultProviderAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter as FallbackProviderAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter as SecurityProviderAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter as ProviderSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.tls.CertificateChainCleaner

class TlsPlatform : Platform() {

    /**
     * Order matters: configureTls and getSelectedProtocol use the first adapter that matches.
     * Unsupported adapters are dropped once, at construction.
     */
    private val providers: List<SocketAdapter> =
        listOf(
            // Only created on Dalvik/ART runtimes from Android 10 on
            if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AndroidSocketAdapter() else null,
            ProviderSocketAdapter(DefaultProviderAdapter.playProviderFactory),
            ProviderSocketAdapter(SecurityProviderAdapter.factory),
            ProviderSocketAdapter(FallbackProviderAdapter.factory),
        ).filterNotNull().filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // The extensions constructor throws IllegalArgumentException for trust managers it cannot
        // wrap. That case falls back to the base cleaner.
        return (try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        })?.let {
            // OkHttp keeps its extensions cleaner internal; its Android 10 platform builds that one.
            Android10Platform().buildCertificateChainCleaner(trustManager)
        } ?: super.buildCertificateChainCleaner(trustManager)
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // With no matching adapter, the socket is left as is.
        providers.firstOrNull { it.matches(sslSocket) }?.configureTls(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Returns null when no adapter matches the socket.
        return providers.firstOrNull { it.matches(sslSocket) }
            ?.selectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        private fun isAndroid() = Platform.isAndroid

        /**
         * Computed once, when the companion is first loaded.
         */
        val alpnSupported: Boolean = isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}

// OkHttp's socket adapter calls under the names this platform uses.
private fun SocketAdapter.matches(sslSocket: SSLSocket) = matchesSocket(sslSocket)

private fun SocketAdapter.configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) =
    configureTlsExtensions(sslSocket, hostname, protocols)

private fun SocketAdapter.selectedProtocol(sslSocket: SSLSocket) = getSelectedProtocol(sslSocket)
