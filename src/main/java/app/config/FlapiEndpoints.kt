/*
 * Holds a single endpoint string, read from the JSON key tncEndpoint.
 */
package app.config

import com.google.gson.annotations.SerializedName

internal data class FlapiEndpoints(
    @SerializedName("tncEndpoint")
    private val tncEndpoint: String
)
