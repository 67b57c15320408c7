/*
 * Location listener that counts down the shared latch on every location or error. It turns a null
 * location into a BANNED result marked mock and hands a real coordinate to LocationCheckTask on
 * the checker's executor. Errors are reported as USER_ATTENTION_REQUIRED.
 */
package app.geo

import app.geodata.LatLng
import app.georesult.GeolocationResponse
import app.georesult.GeolocationResult
import app.georesult.GeolocationStatus
import app.location.LocationListener
import java.util.concurrent.CountDownLatch

class LocationResultCallback(
  private val latch: CountDownLatch,
  private val callback: LocationCallback,
  private val checker: GeoCheckerImpl
) : LocationListener {

  override fun onLocation(latLng: LatLng?) {
    // Counted down before any result is produced, so a waiter on the latch is released even if the
    // callback throws.
    latch.countDown()
    when (latLng) {
      null -> {
        Logger.log("CHECKER", "Received unknown or mocked location")
        callback(
            GeolocationResult(GeolocationStatus.BANNED, GeolocationResponse(country = "mock")))
      }
      else -> {
        Logger.log("CHECKER", "Received location: " + latLng.latitude + ", " + latLng.longitude)
        // Geocoding runs on the executor, so this listener returns without waiting for it.
        checker.threadExecutor.execute(
            LocationCheckTask(latLng, checker, callback))
      }
    }
  }

  override fun onError(error: Exception) {
    latch.countDown()
    Logger.log("CHECKER", "Encountered recoverable error: " + error.message)
    val result = GeolocationResult(GeolocationStatus.USER_ATTENTION_REQUIRED, GeolocationResponse(exception = error))
    callback(result)
  }
}
