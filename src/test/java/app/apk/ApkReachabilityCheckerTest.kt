/*
 * Drives ApkReachabilityChecker.download against local sockets. Success needs both a fetched body
 * and a repository that accepts it. ws and wss addresses are fetched as plain HTTP and TLS. A
 * refused port, a failed handshake or a null stored Uri each give false.
 */
package app.apk

import android.net.Uri
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApkReachabilityCheckerTest {
    /**
     * Binding port 0 lets the system pick a free loopback port; the one context serves exactly
     * three bytes, the length declared in the response headers.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/wh.apk") { it.sendResponseHeaders(200, 3); it.responseBody.use { b -> b.write(byteArrayOf(1, 2, 3)) } }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private val stored = mutableListOf<ByteArray>()
    private val repository = object : ApkRepository {
        // A non-null Uri marks the write as stored, and each accepted body is kept so the test can
        // compare it.
        override fun writeApk(byteArray: ByteArray): Uri? = Uri.EMPTY.also { stored += byteArray }
        override fun deleteApk() {}
        override fun getUri(): Uri? = null
    }

    private fun reach(url: String, repository: ApkRepository = this.repository) =
        runBlocking { ApkReachabilityChecker(repository).download(url) }

    @Test
    fun wsIsFetchedOverHttp() {
        assertTrue(reach("ws://127.0.0.1:${server.address.port}/wh.apk"))
        assertArrayEquals(byteArrayOf(1, 2, 3), stored.single())
    }

    @Test
    fun wssIsFetchedOverHttps() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            val firstByte = CompletableFuture.supplyAsync { socket.accept().use { it.getInputStream().read() } }
            assertFalse(reach("wss://127.0.0.1:${socket.localPort}/wh.apk"))
            assertEquals(0x16, firstByte.get()) // a TLS handshake record, not a plain HTTP request
        }
    }

    @Test
    fun refusedConnectionIsNotReachable() {
        // The socket closes as soon as its port is read, which leaves a free port where nothing
        // listens.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        assertFalse(reach("http://127.0.0.1:$port/wh.apk"))
    }

    @Test
    fun unstoredApkIsNotReachable() {
        val unwritable = object : ApkRepository {
            override fun writeApk(byteArray: ByteArray): Uri? = null
            override fun deleteApk() {}
            override fun getUri(): Uri? = null
        }
        assertFalse(reach("http://127.0.0.1:${server.address.port}/wh.apk", unwritable))
    }
}
