package net.ralmero

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import certificates.CertificateChainCleaner
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import protocol.Protocol
import sockets.AndroidSocketAdapter
import sockets.DefaultProviderAdapter
import sockets.ExtensionsCleaner
import sockets.FallbackProviderAdapter
import sockets.ProviderSocketAdapter
import sockets.SecurityProviderAdapter
import sockets.SocketAdapter

class TlsPlatform : Platform() {

    /**
     * Order matters: configureTls and getSelectedProtocol use the first adapter that matches.
     * Unsupported adapters are dropped once, at construction.
     */
    private val providers: List<SocketAdapter> =
        listOf(
            // Only created on Dalvik/ART runtimes from Android 10 on
            if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AndroidSocketAdapter() else null,
            ProviderSocketAdapter(DefaultProviderAdapter.factory),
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
            ExtensionsCleaner(
                trustManager = trustManager,
                trustManagerExtensions = it,
            )
        } ?: super.buildCertificateChainCleaner(trustManager)
    }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // With no matching adapter, the socket is left as is.
        providers.firstOrNull { it.matches(sslSocket) }?.configureTls(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Returns null when no adapter matches the socket.
        return providers.firstOrNull { it.matches(sslSocket) }
            ?.selectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * Computed once, when the companion is first loaded.
         */
        val alpnSupported: Boolean = isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
