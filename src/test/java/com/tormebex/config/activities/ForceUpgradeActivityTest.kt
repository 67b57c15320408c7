/*
 * Runs the upgrade screen end to end against a local HTTP server. The config points the app
 * provider at the server's APK link, and the download button fetches the APK into the cache
 * directory. The button then turns into install, which starts a view intent on a content URI for
 * the file. Closing records the check time and finishes the screen, and destroying the activity
 * removes the download. The server lives per test instance and is stopped after each test.
 */
package com.tormebex.config.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import appconfig.AppConfigProvider
import com.sun.net.httpserver.HttpServer
import com.welverex.play.app.R
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForceUpgradeActivityTest {
    private val apk = "apk".toByteArray()
    /**
     * Port 0 lets the system pick a free port, which is read back for the URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Sends the length up front, then the three bytes of "apk".
        createContext("/wh.apk") { it.sendResponseHeaders(200, apk.size.toLong()); it.responseBody.use { b -> b.write(apk) } }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun newVersionDownloadsInstallsAndCloses() {
        // The app reads config.json once per process; this class runs in a process of its own (pom.xml).
        val url = "http://127.0.0.1:${server.address.port}/wh.apk"
        File(RuntimeEnvironment.getApplication().filesDir, "config.json")
            .writeText("""{"smartupdate":{"appProvider":{"providerType":"link","appUrl":"$url"},"nagUpdate":"true"}}""")
        val controller = Robolectric.buildActivity(ForceUpgradeActivity::class.java).setup()
        val activity = controller.get()
        val find = { id: Int -> activity.findViewById<View>(id)!! }
        val text = { id: Int -> (find(id) as TextView).text.toString() }
        val shown = { id: Int -> find(id).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.force_upgrade_new_version_header), text(R.id.force_upgrade_header))
        assertEquals(activity.getString(R.string.force_upgrade_new_version_text), text(R.id.force_upgrade_body))
        // A nag update can be put off, so both close and remind-me-later show.
        assertTrue(shown(R.id.screen_close_button) && shown(R.id.remind_me_later_button))

        find(R.id.force_upgrade_button).performClick()
        // While downloading, the button gives way to the progress bar.
        assertFalse(shown(R.id.force_upgrade_button))
        assertTrue(shown(R.id.force_upgrade_progressBar))
        val done = activity.getString(R.string.force_upgrade_download_complete)
        // The download runs off the main thread and posts its result to the main looper. The loop
        // therefore idles the looper and sleeps until the header changes, for at most 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (text(R.id.force_upgrade_header) != done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(done, text(R.id.force_upgrade_header))
        assertEquals(activity.getString(R.string.force_upgrade_install_now), text(R.id.force_upgrade_button))
        // Once the download is done, only install is offered.
        assertFalse(shown(R.id.screen_close_button) || shown(R.id.remind_me_later_button) || shown(R.id.force_upgrade_progressBar))
        // The file takes its name from the URL's last path segment.
        val apkFile = File(activity.cacheDir, "wh.apk")
        assertArrayEquals(apk, apkFile.readBytes())

        find(R.id.force_upgrade_button).performClick()
        val installer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        // The file is shared through the app's provider as a content URI, with read permission
        // granted to the receiving app.
        assertEquals(Uri.parse("content://com.welverex.play.app.provider/apk/wh.apk"), installer.data)
        assertTrue(installer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        controller.pause().stop()
        // Pausing and stopping keep the APK; only destroy deletes it.
        assertTrue(apkFile.exists())
        find(R.id.screen_close_button).performClick()
        // Close stores a nonzero lastUpdateScreenCheckTime before finishing.
        assertTrue(AppConfigProvider.source.sharedPreferences.getLong("lastUpdateScreenCheckTime", 0) > 0)
        assertTrue(activity.isFinishing)
        controller.destroy()
        assertFalse(apkFile.exists())
    }
}
