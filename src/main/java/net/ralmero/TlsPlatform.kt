/*
 * OkHttp platform for Android that chooses TLS socket adapters at runtime. TLS extension setup and
 * protocol reads go to the first supported adapter that matches the socket. Cleartext decisions
 * follow the system network security policy. Certificate chain cleaning uses OkHttp's Android 10
 * cleaner when the trust manager can be wrapped in X509TrustManagerExtensions, and the base
 * platform's cleaner otherwise.
 */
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
import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.tls.CertificateChainCleaner

class TlsPlatform : Platform() {

    /**
     * Order matters: configureTlsExtensions and getSelectedProtocol use the first adapter that matches.
     * Unsupported adapters are dropped once, at construction.
     */
    private val socketAdapters: List<SocketAdapter> =
        listOf(
            // Only created on Dalvik/ART runtimes from Android 10 on
            if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Android10SocketAdapter() else null,
            DeferredSocketAdapter(AndroidSocketAdapter.playProviderFactory),
            DeferredSocketAdapter(ConscryptSocketAdapter.factory),
            DeferredSocketAdapter(BouncyCastleSocketAdapter.factory),
        ).filterNotNull().filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // The constructor throws IllegalArgumentException for a trust manager it cannot wrap; that
        // maps to null and so to the base cleaner.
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
        // When no adapter matches, the socket is left unconfigured and no error is raised.
        socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Returns null when no adapter matches the socket.
        return socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }
            ?.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * True only on Android at API 29 (Q) or later; computed once when the companion object
         * loads.
         */
        val alpnSupported: Boolean = isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
