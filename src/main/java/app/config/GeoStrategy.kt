/*
 * Pairs a list of country strings with an AccessListType value, both read from JSON.
 */
package app.config

import com.google.gson.annotations.SerializedName

internal data class GeoStrategy(
    @SerializedName("countries")
    private val countries: List<String>,
    @SerializedName("geoAccessType")
    private val geoAccessType: AccessListType
)
