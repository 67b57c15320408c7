package app.geo

import app.georesult.GeolocationResult

/** Receives the result of a geolocation check. */
typealias LocationCallback = (GeolocationResult) -> Unit
