/*
 * Runs ForceUpgradeCheck.check on a ForceUpgradeController whose app URL points at a local server,
 * and records every call the controller makes on the upgrade view. When the APK cannot be fetched,
 * upgradeRequired must stay false and the view must be sent back to its download screen.
 */
package app.upgrade

import android.net.Uri
import app.apk.ApkRepository
import app.apk.ApkReachabilityChecker
import app.config.SmartUpdate
import appconfig.AppConfigProvider
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import config.AppEnvironment
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ForceUpgradeRepository
import time.SystemTimeProvider
import ui.UpgradeView

@RunWith(RobolectricTestRunner::class)
class ForceUpgradeCheckTest {
    /**
     * The server has no contexts, so every path requested from it answers 404.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        start()
    }
    private val calls = mutableListOf<String>()
    private val view = Proxy.newProxyInstance(UpgradeView::class.java.classLoader, arrayOf(UpgradeView::class.java)) { _, m, args ->
        calls += m.name + (args?.joinToString(",", "(", ")") ?: "")
        // getNewVersionText is the only String-returning member, so it gets fixed text; everything
        // else returns nothing.
        if (m.returnType == String::class.java) "default text" else null
    } as UpgradeView

    @After
    fun stop() = server.stop(0)

    private fun check(path: String): ForceUpgradeController {
        val settings = """{"appProvider":{"providerType":"link","appUrl":"http://127.0.0.1:${server.address.port}$path"},"nagUpdate":"v2 is out"}"""
        val stored = object : ApkRepository {
            // Writing always succeeds, so only the fetch can fail.
            override fun writeApk(byteArray: ByteArray): Uri? = Uri.EMPTY
            override fun deleteApk() {}
            override fun getUri(): Uri? = null
        }
        val controller = ForceUpgradeController(
            view, AppEnvironment(Gson().fromJson(settings, SmartUpdate::class.java)),
            ForceUpgradeRepository(AppConfigProvider.source), SystemTimeProvider(), ApkReachabilityChecker(stored), stored
        )
        runBlocking { ForceUpgradeCheck.check(controller) }
        return controller
    }

    @Test
    fun failedDownloadReturnsToScreen() {
        assertFalse(check("/missing.apk").upgradeRequired)
        assertEquals(listOf("showDownloadScreen(v2 is out)"), calls)
    }
}
