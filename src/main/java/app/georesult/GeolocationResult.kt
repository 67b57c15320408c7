/*
 * Pairs a check's status with the response details behind it.
 */
package app.georesult

data class GeolocationResult(val status: GeolocationStatus, val response: GeolocationResponse)
