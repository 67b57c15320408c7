/*
 * Walks the geo-block fragment through its location states in one test: no permission, permission
 * granted with an allowed result, a banned country, permission refused, and location switched off.
 * Each state is read from the shown Lottie animation, the texts or the primary button's label, and
 * each new host comes from start(). Permissions are answered by clicking the primary button and
 * feeding the requested permissions back through the host. The checker answers on its own thread,
 * so results are awaited by idling the main looper.
 */
package com.tormebex.nsdk.geoblock.view

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieTask
import com.welverex.play.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.CommandLineGeocoder
import java.util.concurrent.Executor
import kotlin.math.roundToInt

/**
 * The fragment in its example host, with the app's own geo checker on the start runner's shadows and graphics
 * (the window shows, so the animations play; the sandbox is this test's own, and so is the checker, built once).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CommandLineGeocoder::class])
class GeoBlockFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val permissions = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    /**
     * Shadow of the location manager, used to switch location on or off and to give it a last
     * known location.
     */
    private val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * Replaced by every start(), so the helpers read whichever host is current.
     */
    private lateinit var host: GeoBlockExampleHost
    /** The shown animation: its file's length, its first frame and its repeat count (Robolectric counts INFINITE as 1). */
    private val animation get() = (host.fragment.animationView.drawable as LottieDrawable).run {
        // Frames are floats, and rounding gives whole numbers to compare as one list.
        listOf(composition.endFrame, minFrame, repeatCount.toFloat()).map { it.roundToInt() }
    }

    private fun start() {
        host = Robolectric.buildActivity(GeoBlockExampleHost::class.java).setup().get()
    }

    /** Clicks the primary button, then answers the permission dialog it opens through the host. */
    private fun answer(result: Int) = with(shadowOf(host.apply { fragment.primaryButton.performClick() }).lastRequestedPermission) {
        // Granting at the application first makes the fragment's own permission check agree with
        // the answer.
        if (result == PERMISSION_GRANTED) shadowOf(app).grantPermissions(*permissions)
        // One result per requested permission, all the same.
        host.onRequestPermissionsResult(requestCode, requestedPermissions, IntArray(requestedPermissions.size) { result })
    }

    /** Runs the main looper until the checker's thread has answered. */
    private fun idleUntil(done: () -> Boolean) {
        // At most 100 tries of 50 ms, about five seconds, before the final check.
        for (i in 1..100) if (!done()) { Thread.sleep(50); looper.idle() }
        assertEquals(true, done())
    }

    @Test fun hostShowsEachLocationState() {
        // Lottie then loads compositions on the calling thread, so animations are ready as soon as
        // the view is.
        LottieTask.EXECUTOR = Executor { it.run() }
        locationManager.setLocationEnabled(true)
        // A GPS location stamped with the current time for the fragment to find.
        locationManager.setLastKnownLocation(GPS_PROVIDER, Location(GPS_PROVIDER).apply { time = System.currentTimeMillis() })

        // No permission: the share-location animation goes on from frame 111 after its first pass.
        start()
        assertEquals(listOf(240, 111, 1), animation)
        // The view made again (detach, then attach) shows the state, not the first view.
        with(host) { supportFragmentManager.beginTransaction().detach(fragment).commitNow(); supportFragmentManager.beginTransaction().attach(fragment).commitNow() }
        // The rebuilt view still shows the no-permission title.
        assertEquals(app.getString(R.string.whn_geo_where_are_you), host.findViewById<TextView>(R.id.geolocation_title)!!.text.toString())

        // Granted: the spinner repeats until the result, and ALLOWED (GB) closes the host.
        answer(PERMISSION_GRANTED)
        // 60 frames, looping from frame 0.
        assertEquals(listOf(60, 0, 1), animation)
        // The allowed answer closes the host, so the wait ends once it is finishing.
        idleUntil { host.isFinishing }

        // BANNED: the banned text, and the disallowed animation goes on from frame 390 after frames 250 to 390.
        System.setProperty("country", "FR")
        // With permission still granted, this host goes straight to the check without a dialog.
        start()
        idleUntil { host.findViewById<TextView>(R.id.geolocation_description)?.text == app.getString(R.string.whn_geo_description_banned_country) }
        // Cleared as soon as the banned answer is in, before the remaining starts.
        System.clearProperty("country")
        assertEquals(listOf(540, 390, 1), animation)

        // Refused in the dialog: the permission-denied state with its settings button.
        locationManager.setLocationEnabled(false)
        // Location is off and the permission withdrawn, so the next host asks again.
        shadowOf(app).denyPermissions(*permissions)
        start()
        answer(PERMISSION_DENIED)
        // The primary button now leads to settings.
        assertEquals(app.getString(R.string.whn_geo_go_to_settings), host.fragment.primaryButton.text)

        // Granted with location off: enable location, whose button opens the location settings.
        start()
        // Granted again, but location is still off.
        answer(PERMISSION_GRANTED)
        host.fragment.primaryButton.performClick()
        // The button's click opens the location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host).nextStartedActivity.action)
    }
}
