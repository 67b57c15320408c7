/*
 * Contract that decides, for each resolved location, whether access is banned there.
 */
package app.geo.access

import app.geodata.LocationInfo

interface AccessRule {
    fun isLocationBanned(location: LocationInfo): Boolean
}
