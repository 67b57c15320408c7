/*
 * Pairs a base URL string with its endpoint paths, nested as a FlapiEndpoints object.
 */
package app.config

import com.google.gson.annotations.SerializedName

internal data class Flapi(
    @SerializedName("baseUrl")
    private val baseUrl: String,
    @SerializedName("flapiEndpoints")
    private val flapiEndpoints: FlapiEndpoints
)
