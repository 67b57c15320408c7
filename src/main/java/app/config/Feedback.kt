/*
 * Holds feedback settings that Gson reads from JSON, each field bound to the key in its
 * SerializedName annotation: an app id, two form ids and four on/off switches.
 */
package app.config

import com.google.gson.annotations.SerializedName

internal data class Feedback (
    @SerializedName("debugEnabled")
    private val debugEnabled: Boolean,
    @SerializedName("appId")
    private val appId: String,
    @SerializedName("sideMenuFormId")
    private val sideMenuFormId: String,
    @SerializedName("rateMyAppFormId")
    private val rateMyAppFormId: String,
    @SerializedName("footerLogoClickableEnabled")
    private val footerLogoClickableEnabled: Boolean,
    @SerializedName("sendingTelemetryDataEnabled")
    private val sendingTelemetryDataEnabled: Boolean
)
