/*
 * Gson model of one account transaction in a worker's income report, listed in
 * WorkerTransactionsReportData.data. Most fields are public vars with defaults of 0 or null, so
 * keys absent from the JSON leave those defaults. Identifiers are Long, while the sum and saldo
 * arrive as strings and are kept unparsed.
 */
package com.dorlato.driver.data.entity.workshift.income

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransactionData {

    @SerializedName("date")
    @Expose
    var date: String? = null

    @SerializedName("transaction_id")
    @Expose
    var transactionId: Long = 0

    @SerializedName("sender_acc_id")
    @Expose
    var senderAccId: Long = 0

    @SerializedName("receiver_acc_id")
    @Expose
    var receiverAccId: Long = 0

    @SerializedName("sum_old")
    @Expose
    var sumOld: Long = 0

    @SerializedName("owner_name")
    @Expose
    var ownerName: String? = null

    @SerializedName("user_created")
    @Expose
    var userCreated: Long = 0

    @SerializedName("operation_id")
    @Expose
    var operationId: Long = 0

    @SerializedName("account_id")
    @Expose
    var accountId: Long = 0

    @SerializedName("city_id")
    @Expose
    var cityId: Long = 0

    @SerializedName("comment")
    @Expose
    var comment: String? = null

    @SerializedName("terminal_transact_number")
    @Expose
    var terminalTransactNumber: Long = 0

    @SerializedName("terminal_transact_date")
    @Expose
    var terminalTransactDate: Long = 0

    @SerializedName("order_id")
    @Expose
    var orderId: Long = 0
        /**
         * Readable anywhere but written only by Gson through the backing field.
         */
        private set

    @SerializedName("sum")
    @Expose
    lateinit var sum: String

    @SerializedName("saldo")
    @Expose
    var saldo: String? = null

    @SerializedName("transaction_type_id")
    @Expose
    var transactionTypeId: Int = 0

    @SerializedName("type_id")
    @Expose
    var typeId: Int = 0

    @SerializedName("payment_method")
    @Expose
    var paymentMethod: String? = null

    override fun toString(): String {
        // Shows only operationId, sum, typeId and paymentMethod; the char toString calls just
        // append the quotes and closing brace.
        return "TransactionData{" +
                "operationId=" + operationId +
                ", sum='" + sum + '\''.toString() +
                ", typeId='" + typeId + '\''.toString() +
                ", paymentMethod='" + paymentMethod + '\''.toString() +
                '}'.toString()
    }


}
