/*
 * Holds the clear_result number from the removal reply; null when missing.
 */
package com.dorlato.driver.data.network.response.tenant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Result(
	@Expose
	@SerializedName("clear_result") val clearResult : Int? = null

)
