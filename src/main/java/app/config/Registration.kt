/*
 * Wraps a single Rsp object, read from the JSON key rspRegistration.
 */
package app.config

import com.google.gson.annotations.SerializedName

internal data class Registration (
    @SerializedName("rspRegistration")
    private val rspRegistration: Rsp
)
