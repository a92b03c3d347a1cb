/*
 * Holds a driver balance check result, which BaseResponse receives as its Data type argument.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ErrorMessage
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CheckTaxiDriverBalanceResponse : BaseResponse<CheckTaxiDriverBalanceResponse.Data>() {

    /**
     * Only enoughMoney is non-null, so balance, delta, the amount-limit flag and the ErrorMessage
     * must each be null-checked before use.
     */
    data class Data(
        @SerializedName("enough_money") val enoughMoney: Boolean,
        @SerializedName("balance") val balance: Float?,
        @SerializedName("delta") val delta: Float?,
        @SerializedName("exceeds_amount_limit") val exceedsAmountLimit: Boolean?,
        @SerializedName("error") val error: ErrorMessage?
    ): Serializable
}
