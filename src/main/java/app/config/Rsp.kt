/*
 * Groups two lists of InterceptedRequest entries, under the keys handledUrls and
 * interceptedRequests, with a first-deposit filter string and a Long timeout.
 */
package app.config

import com.google.gson.annotations.SerializedName

internal data class Rsp(
    @SerializedName("handledUrls")
    private val handledUrls: List<InterceptedRequest>,
    @SerializedName("interceptedRequests")
    private val interceptedRequests: List<InterceptedRequest>,
    @SerializedName("firstDepositFilter")
    private val firstDepositFilter: String,
    @SerializedName("firstDepositTimeoutInMs")
    private val firstDepositTimeoutInMs: Long
)
