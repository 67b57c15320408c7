/*
 * Immutable coordinate pair with value equality from the data class.
 */
package app.geodata

data class LatLng(val latitude: Double, val longitude: Double)
