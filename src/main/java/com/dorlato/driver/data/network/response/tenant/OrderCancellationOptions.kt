/*
 * Gson model of three cancellation settings, kept as nullable strings and read by key: rejecting
 * before paid waiting, after it, or while going to the client.
 */
package com.dorlato.driver.data.network.response.tenant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderCancellationOptions (

	@Expose
	@SerializedName("reject_before_paid_waiting") val rejectBeforePaidWaiting : String? = null,
	@Expose
	@SerializedName("reject_after_paid_waiting") val rejectAfterPaidWaiting : String? = null,
	@Expose
	@SerializedName("reject_going_client") val rejectGoingClient : String? = null
)
