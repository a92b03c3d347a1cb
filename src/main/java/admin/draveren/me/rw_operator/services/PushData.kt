/*
 * Turns a push payload into a print request: parseJson serialises the JSONObject to text and lets
 * Gson fill PushData, its Reservation and the payment list by the snake_case keys given in
 * @SerializedName. Every class is Serializable, so a parsed request can go through Java
 * serialization.
 */
package admin.draveren.me.rw_operator.services

import admin.draveren.me.rw_operator.utils.logD

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

import org.json.JSONObject

class PushData constructor(
    operation: BasePushData.OperationEnum,
    @SerializedName("print_request_uuid")
    val requestUuid: String,
    @SerializedName("organization_id")
    val organizationId: Long?,
    @SerializedName("reservation")
    val reservation: Reservation
) : BasePushData(operation), Serializable {

    data class PrintableDocument(
        @SerializedName("name")
        val name: String,
        @SerializedName("fiscal")
        val fiscal: Boolean,
        @SerializedName("copies_count")
        val copies_count: Int
    ) : Serializable

    /**
     * price is a BigDecimal, so Gson keeps the decimal exactly, while each payment amount stays
     * the raw JSON string.
     */
    data class Reservation(
        @SerializedName("car_tag")
        val car_tag: String?,
        @SerializedName("price")
        val price: BigDecimal,
        @SerializedName("reservation_payments")
        val paymentsType: List<PaymentType>,
        @SerializedName("ordinal")
        val ordinal: Int
    ): Serializable

    data class PaymentType(
        @SerializedName("amount")
        val amount: String?,
        @SerializedName("type_name")
        val type_name: String?
    ): Serializable

    companion object {
        fun parseJson(jsonObject: JSONObject): PushData {
            logD(this, "Push: $jsonObject")
            // Gson builds the object by reflection, and a malformed payload makes fromJson throw.
            return Gson().fromJson(jsonObject.toString(), PushData::class.java)
        }
    }
}
