/*
 * Response to a reservation price calculation; its payload carries the count, prices before and
 * after discount, the remaining amount, the discount and the duration.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CalculateReservationResponse : BaseResponse<CalculateReservationResponse.CalculateData>() {

    /**
     * Implements Serializable to meet the DATA bound on BaseResponse; all fields are non-null
     * numbers.
     */
    data class CalculateData(
        @SerializedName("count")
        val count: Int,
        @SerializedName("price_without_discount")
        val price_without_discount: Double,
        @SerializedName("price_with_discount")
        val price_with_discount: Double,
        @SerializedName("remaining_amount")
        val remaining_amount: Double,
        @SerializedName("discount")
        val discount: Double,
        @SerializedName("duration")
        val duration: Int
    ) : Serializable
}
