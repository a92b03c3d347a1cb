/*
 * Gson model for a service price calculation, where BaseResponse carries a single CalculateData
 * with the service count, the prices before and after discount, the discount and the duration.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CalculateServicesResponse : BaseResponse<CalculateServicesResponse.CalculateData>() {
    /**
     * Each property mirrors its JSON key through SerializedName, so renaming a property is safe
     * only while its annotation stays unchanged.
     */
    data class CalculateData(
        @SerializedName("count")
        val count: Int,
        @SerializedName("price_without_discount")
        val price_without_discount: Double,
        @SerializedName("price_with_discount")
        val price_with_discount: Double,
        @SerializedName("discount")
        val discount: Double,
        @SerializedName("duration")
        val duration: Int
    ) : Serializable
}
