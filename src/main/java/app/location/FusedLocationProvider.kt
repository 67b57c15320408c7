package app.location

import analytics.AnalyticsConstants
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import app.permissions.ObserverAdapter
import com.google.android.gms.location.LocationRequest
import geo.LatLng
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import l3.h
import m3.n_2

@SuppressLint("MissingPermission")
class FusedLocationProvider(
    private val fusedLocationClient: y3.a_2,
    private val context: Context
) : LocationProvider {
    companion object {
        /**
         * Built once and shared by every request; 10 seconds becomes 10_000 ms, which passes the
         * positive-duration check.
         */
        private val SINGLE_LOCATION_REQUEST = LocationRequest.a_2().apply {
            f = 1
            val durationMillis = TimeUnit.SECONDS.toMillis(10L)
            n_2.b(durationMillis > 0L, "durationMillis must be greater than 0")
            e = durationMillis
        }
    }

    override fun getLastLocation(): LatLng? {
        try {
            // The listener counts down once whether or not the task succeeded, so a failure ends
            // the wait without reaching the timeout.
            val countDownLatch = CountDownLatch(1)
            val lastLocation = Ref.ObjectRef<LatLng?>()
            // Reads the last location through the client's task call and waits for the result.
            val client: k3.c_2 = fusedLocationClient as w3.g_2
            val lastLocationCall = l3.n_2.a_2<Any, Location>()
            lastLocationCall.a = w3.d_2.a
            lastLocationCall.d = 2414
            client.b(0, lastLocationCall.a()).run {
                b.a(b4.g_2(b4.e_2.a, LastLocationCompleteListener(lastLocation, this@FusedLocationProvider, countDownLatch)))
                e()
            }
            // Waits at most 5 s; after a timeout null is returned and a late result is never read.
            if (countDownLatch.await(5, TimeUnit.SECONDS)) {
                lastLocation.element?.let { l ->
                    AnalyticsConstants.d("LOCATION_PROVIDER", "Fetched last known location: ${l.latitude}, ${l.longitude}")
                } ?: run {
                    AnalyticsConstants.d("LOCATION_PROVIDER", "Unable to fetch last known location")
                }
                // Null here means the task failed or found no location.
                return lastLocation.element
            } else {
                AnalyticsConstants.d("LOCATION_PROVIDER", "Timeout occurred during fetching last known location")
            }
        }
        catch (e: InterruptedException) {
            AnalyticsConstants.d("LOCATION_PROVIDER", "Fetching last known location was canceled")
            // Restores the interrupt flag that await cleared, so callers still see the
            // interruption.
            Thread.currentThread().interrupt()
        }
        return null
    }

    override fun requestSingleUpdate(locationListener: LocationCallback) {
        val request = SINGLE_LOCATION_REQUEST.a()

        val ls = arrayListOf(request)

        val locationSettingsRequest = y3.e_2(ls, false, false)

        val settingsClient = w3.j_2(context)

        // Checks the location settings; failures go to the adapter on the main-thread executor.
        val settingsCall = l3.n_2.a_2<Any, Any>()
        settingsCall.a = w3.i_2(locationSettingsRequest)
        settingsCall.d = 2426
        val task = settingsClient.b(0, settingsCall.a())

        task.b.a(b4.i_2(b4.e_2.a, ObserverAdapter(locationListener)))
        task.e()

        // Updates are requested whatever the settings check returns, so the listener can receive
        // both a settings failure and a location.
        val singleUpdateCallback = FusedLocationCallback(locationListener, this)

        // Registers the callback for location updates on the main looper.
        val client = fusedLocationClient as w3.g_2
        // The current thread's looper is only a fallback; a thread without one fails the null
        // check.
        var looper: Looper? = Looper.getMainLooper()
        if (looper == null) {
            looper = Looper.myLooper()
            n_2.f(looper, "invalid null looper")
        }
        val listenerHolder = h<y3.c_2>(looper, singleUpdateCallback, y3.c_2::class.java.simpleName)
        val updateCall = w3.f_2(client, listenerHolder)
        val registerCall = w3.b_2(updateCall, request)
        val registration = l3.l_2<Any, y3.c_2>()
        registration.a = registerCall
        registration.b = updateCall
        registration.c = listenerHolder
        registration.d = 2436
        val listenerKey = listenerHolder.c
        n_2.f(listenerKey, "Key must not be null")
        val holder = registration.c
        val methodKey = registration.d
        val registerMethod = l3.n0_2(registration, holder, methodKey)
        val unregisterMethod = l3.o0_2(registration, listenerKey)
        n_2.f(holder.c, "Listener has already been released.")
        val apiManager = client.h
        val completion = b4.d_2<Void>()
        apiManager.f(completion, methodKey, client)
        val registerListener = l3.v0_2(l3.l0_2(registerMethod, unregisterMethod), completion)
        val handler = apiManager.n
        // Registration is posted to the client's handler, so this returns before the callback is
        // registered.
        handler.sendMessage(handler.obtainMessage(8, l3.k0_2(registerListener, apiManager.i.get(), client)))
    }
}
