/*
 * Models a cash shift payload: Gson maps each JSON key named in SerializedName onto a CashShift
 * field, and CashShiftResponse passes CashShift to BaseResponse as its type argument. The nested
 * Employee holds the id and name for the starter and ender objects.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CashShiftResponse : BaseResponse<CashShiftResponse.CashShift>(), Serializable {

    /**
     * Only id and number are declared non-null, and number defaults to 1 when this class is built
     * from Kotlin code without it.
     */
    data class CashShift(
        @SerializedName("id") val id: Long,
        @SerializedName("number") val number: Int = 1,
        @SerializedName("started_at") val started_at: String?,
        @SerializedName("ended_at") val ended_at: String?,
        @SerializedName("started_id") val started_id: Long?,
        @SerializedName("ender_id") val ender_id: Long?,
        @SerializedName("created_at") val created_at: String?,
        @SerializedName("updated_at") val updated_at: String?,
        @SerializedName("service_location_id") val service_location_id: Long?,
        @SerializedName("organization_id") val organization_id: Long?,
        @SerializedName("duration") val duration: String?,
        @SerializedName("ordinal") val ordinal: String?,
        @SerializedName("cash_register_device_id") val cash_register_device_id: String?,
        @SerializedName("starter") val starter: Employee?,
        @SerializedName("ender") val ender: Employee?
    ): Serializable {
        data class Employee(
            @SerializedName("id") val id: Long,
            @SerializedName("name") val name: String?
        ): Serializable
    }
}
