package app.geo.access

import app.geodata.LocationInfo

interface AccessRule {
    fun isLocationAllowed(location: LocationInfo): Boolean
}
