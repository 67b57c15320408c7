/*
 * Carries the settings for site-status and queue-check requests, which Gson maps from the JSON
 * keys in the annotations. They cover a base URL, user agent and extra headers, two endpoint paths
 * and a virtual waiting room switch. The rest are timeouts, intervals and a retry count.
 */
package app.config

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this object by reflection, not through the constructor, and no defaults are
 * declared. A key missing from the JSON therefore leaves its field null, zero or false even where
 * the Kotlin type is non-null.
 */
internal data class SiteStatus(
    @SerializedName("baseUrl")
    private val baseUrl: String,
    @SerializedName("userAgent")
    private val userAgent: String,
    @SerializedName("customHeaders")
    private val customHeaders: Map<String, String>,
    @SerializedName("siteStatusEndpoint")
    private val siteStatusEndpoint: String,
    @SerializedName("queueCheckEndpoint")
    private val queueCheckEndpoint: String,
    @SerializedName("enableVirtualWaitingRoomFeature")
    private val enableVirtualWaitingRoomFeature: Boolean,
    @SerializedName("requestSiteStatusTimeoutInMs")
    private val requestSiteStatusTimeoutInMs: Long,
    @SerializedName("siteStatusRefreshIntervalInMs")
    private val siteStatusRefreshIntervalInMs: Long,
    @SerializedName("maxQueueCheckRequestRetries")
    private val maxQueueCheckRequestRetries: Int,
    @SerializedName("queueCheckRetryIntervalInMs")
    private val queueCheckRetryIntervalInMs: Long,
    @SerializedName("queueCheckRequestIntervalInMs")
    private val queueCheckRequestIntervalInMs: Long,
    @SerializedName("queueNumberCheckIntervalInMs")
    private val queueNumberCheckIntervalInMs: Long,
    @SerializedName("tokenExpirationTimeThresholdInMs")
    private val tokenExpirationTimeThresholdInMs: Long
)
