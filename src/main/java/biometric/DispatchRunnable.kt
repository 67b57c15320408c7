/*
 * Runs one of two jobs chosen by mode, casting target and argument to the types that mode needs.
 * Mode 0 starts a biometric prompt, and any other mode runs a geolocation check on a
 * GeoCheckerImpl. That check reuses the last location if it is recent enough and hands it to
 * LocationCheckTask on the checker's executor. Otherwise it requests one location update and
 * blocks the running thread until the latch opens or the configured timeout ends.
 */
package biometric

import androidx.biometric.BiometricPrompt
import app.geo.GeoCheckerImpl
import app.geo.LocationCallback
import app.geo.LocationCheckTask
import app.geo.LocationResultCallback
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class DispatchRunnable : Runnable {

    private val target: Any
    private val argument: Any
    /**
     * Any value other than 0 picks the geolocation branch; a target or argument of the wrong type
     * fails with ClassCastException at the cast.
     */
    private val mode: Int

    constructor(target: Any, argument: Any, mode: Int) : super() {
        this.target = target
        this.argument = argument
        this.mode = mode
    }

    override fun run() {
        // Mode 0 shows the biometric prompt; any other mode runs a geolocation check.
        when (mode) {
            0 -> {
                val owner = target as BiometricPrompt
                val info = argument as BiometricPrompt.PromptInfo
                Objects.requireNonNull(owner)
                owner.authenticate(info)
            }

            else -> {
                val geoChecker = target as GeoCheckerImpl
                val callback = argument as LocationCallback
                val location = geoChecker.locationProvider.getLastLocation()
                // Milliseconds since the cached country time, cut to whole seconds; for example
                // 90500 ms gives 90, which is reused only if the configured maximum is above 90.
                val ageInSeconds =
                    TimeUnit.SECONDS.convert(
                        geoChecker.timeProvider.currentTime - geoChecker.geoRepository.getLastKnownCountryTime(),
                        TimeUnit.MILLISECONDS
                    )

                if (location != null && ageInSeconds < geoChecker.geoConfig.maxCachedLocationAgeInSeconds) {
                    geoChecker.threadExecutor.execute(
                        LocationCheckTask(
                            location,
                            geoChecker,
                            callback
                        )
                    )
                    return
                }

                val timeoutLatch: CountDownLatch = CountDownLatch(1)
                geoChecker.locationProvider.requestSingleUpdate(
                    LocationResultCallback(
                        timeoutLatch,
                        callback,
                        geoChecker
                    )
                )
                // await returns false when the timeout passes first, and then handleTimeout gets a
                // null cause.
                try {
                    val succeeded =
                        timeoutLatch.await(
                            geoChecker.geoConfig.locationTimeoutInSeconds,
                            TimeUnit.SECONDS
                        )
                    if (!succeeded) {
                        geoChecker.handleTimeout(callback, null)
                    }
                } catch (ex: InterruptedException) {
                    geoChecker.handleTimeout(callback, ex)
                    // Sets again the interrupt flag that was cleared when InterruptedException was
                    // thrown, so callers further up can still see it.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }
}
