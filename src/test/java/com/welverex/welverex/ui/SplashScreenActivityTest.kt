/*
 * Drives the splash screen end to end from a London last-known GPS location, with the checker's
 * platform geocoder primed to answer GB, through the grant-access fragment and the location
 * permission request, to the start of the main screen. idleUntil pumps the main looper until a
 * condition holds, and field reads private fields by reflection to reach the geocoder the app
 * actually uses. The test ends by checking the country and check time saved to the default shared
 * preferences.
 */
package com.welverex.welverex.ui

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.preference.PreferenceManager
import app.geo.GeoCheckerImpl
import app.geo2.GeoInstanceProvider
import com.welverex.welverex.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import splash.SplashGrantAccessFragment
import java.util.Locale

/**
 * Polls for up to 5000 ms, idling the main looper and sleeping 10 ms per round so that background
 * threads can post their results.
 */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // The condition is checked once more, so a timeout fails here with this message instead of
    // returning quietly.
    assertTrue("condition not met in time", condition())
}

/**
 * getDeclaredField sees only fields declared on the runtime class itself, not on its superclasses,
 * and the !! fails on a null value.
 */
private fun field(owner: Any, name: String): Any =
    owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {

    @Test
    fun grantingAccessInLondonOpensMain() {
        val app = RuntimeEnvironment.getApplication()
        val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locationManager.setLocationEnabled(true)
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5072; longitude = -0.1276; time = System.currentTimeMillis()
        })
        // The platform geocoder of the app's checker answers GB.
        val checker = GeoInstanceProvider.getInstance(app) as GeoCheckerImpl
        // The geocoder is two private fields deep, so renaming mainGeocoder or geocoder breaks
        // this test at run time rather than at compile time.
        val geocoder = field(field(checker.reverseGeocoder, "mainGeocoder"), "geocoder") as Geocoder
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.UK).apply { countryCode = "GB"; adminArea = "England" }))

        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // The fragment can appear only after background work ends, so the test waits for it
        // instead of looking right after setup.
        idleUntil { activity.supportFragmentManager.fragments.any { it is SplashGrantAccessFragment } }
        val fragment = activity.supportFragmentManager.fragments.first { it is SplashGrantAccessFragment } as SplashGrantAccessFragment
        fragment.binding!!.grantAccessButton.performClick()

        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_COARSE_LOCATION in request.requestedPermissions)
        // Robolectric shows no dialog and delivers no result, so the test grants the permissions
        // in the shadow and then calls onRequestPermissionsResult itself.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // A fresh IntArray holds zeros, which equal PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))

        // The splash finishes once it has started the next screen.
        idleUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("GB", prefs.getString("lastCountryCode", null))
        assertTrue(prefs.getLong("lastCheckTime", 0) > 0)
    }
}
