/*
 * Tests GeolocationPresenter with fakes that answer from the test's mutable fields and a view
 * built as a dynamic proxy that records the name of every method called on it. updateState is
 * checked over the combinations of blocked, enabled and granted, and the LocationCallback captured
 * by requestCheck is invoked by hand to feed each status. Fields must be set before presenter() is
 * built and before each report, because the fakes read them on every call.
 */
package geoblock

import app.availability.GeoApiService
import app.filter.GeoBlockConfig
import app.geo.GeoChecker
import app.geo.LocationCallback
import app.georesult.GeolocationResponse
import app.georesult.GeolocationResult
import app.georesult.GeolocationStatus
import app.location.cache.LocationCache
import app.permission.PermissionChecker
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import permissionrequest.PermissionManager
import resolution.LocationResolvableException
import java.lang.reflect.Proxy

class GeolocationPresenterTest {
    private val calls = mutableListOf<String>()
    private var checkRequired = false
    private var permission = false
    private var locationEnabled = false
    /**
     * Set only when the presenter calls requestCheck, so report() needs checked() or another
     * checkGeolocation first.
     */
    private var callback: LocationCallback? = null

    /**
     * Proxy works only for interfaces, and every method answers with the lambda's value, so a
     * method with a primitive return type needs a non-null answer.
     */
    private inline fun <reified T> recorder(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    private fun presenter() = GeolocationPresenter(
        recorder<GeoBlockView> { calls += it; null },
        object : GeoChecker {
            override val isAllowed get() = permission && locationEnabled
            override fun requestCheck(callback: LocationCallback) { this@GeolocationPresenterTest.callback = callback }
        },
        object : PermissionChecker { override fun hasLocationPermission() = permission },
        recorder<PermissionManager> { false },
        object : GeoApiService { override fun isLocationEnabled() = locationEnabled },
        recorder<LocationCache> { if (it == "isPermanentlyBlocked") checkRequired else null },
        GeoBlockConfig(),
    )

    /**
     * Returns a copy, so that later clears of calls do not change the list already returned.
     */
    private fun state(required: Boolean, enabled: Boolean, granted: Boolean): List<String> {
        checkRequired = required; locationEnabled = enabled; permission = granted
        calls.clear()
        presenter().updateState()
        return calls.toList()
    }

    /**
     * The permanently-blocked flag yields showPermissionDisallowed only while location is on; with
     * location off, a missing permission shows the request instead; with permission granted but
     * location off the view asks to enable it; with everything fine nothing is shown.
     */
    @Test fun updateStateTakesTheFirstMatchingState() {
        assertEquals(listOf("showPermissionDisallowed"), state(required = true, enabled = true, granted = false))
        assertEquals(listOf("showPermissionRequest"), state(required = true, enabled = false, granted = false))
        assertEquals(listOf("showPermissionRequest"), state(required = false, enabled = true, granted = false))
        assertEquals(listOf("showEnableLocation"), state(required = false, enabled = false, granted = true))
        assertEquals(emptyList<String>(), state(required = false, enabled = true, granted = true))
    }

    private fun checked(): GeolocationPresenter {
        permission = true; locationEnabled = true
        // Both fields are set to true, so isAllowed holds and the allowed action runs.
        return presenter().also { it.checkGeolocation({ calls += "allowed" }, { calls += "notAllowed" }) }
    }

    private fun report(status: GeolocationStatus, response: GeolocationResponse = GeolocationResponse("GB")): List<String> {
        calls.clear()
        callback!!(GeolocationResult(status, response))
        return calls.toList()
    }

    @Test fun eachStatusShowsItsState() {
        checked()
        // The allowed action runs first, and then the view shows loading and hides more info.
        assertEquals(listOf("allowed", "showLoading", "hideMoreInfo"), calls)
        permission = false
        // TIMEOUT with an empty response and permission now revoked shows the permission request
        // and the geo state error.
        assertEquals(listOf("showPermissionRequest", "showGeoStateError"), report(GeolocationStatus.TIMEOUT, GeolocationResponse()))
        // A plain exception under USER_ATTENTION_REQUIRED shows nothing; only
        // LocationResolvableException leads to resolveLocationSettings.
        assertEquals(emptyList<String>(), report(GeolocationStatus.USER_ATTENTION_REQUIRED, GeolocationResponse(exception = Exception())))

        calls.clear(); permission = false
        // Without permission, checkGeolocation runs the not-allowed action at once and calls
        // nothing on the view.
        presenter().checkGeolocation({ calls += "allowed" }, { calls += "notAllowed" })
        assertEquals(listOf("notAllowed"), calls)
    }

    @Test fun resolvableErrorIsShownOnce() {
        val presenter = checked()
        val error = GeolocationResponse(exception = LocationResolvableException(Status(CommonStatusCodes.RESOLUTION_REQUIRED)))
        assertEquals(listOf("resolveLocationSettings"), report(GeolocationStatus.USER_ATTENTION_REQUIRED, error))
        // The same resolvable error is shown only while errorReported is false; resetting it lets
        // the next report show again.
        assertEquals(emptyList<String>(), report(GeolocationStatus.USER_ATTENTION_REQUIRED, error))
        presenter.errorReported = false
        assertEquals(listOf("resolveLocationSettings"), report(GeolocationStatus.USER_ATTENTION_REQUIRED, error))
    }
}
