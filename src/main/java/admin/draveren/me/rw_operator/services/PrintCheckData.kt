/*
 * Gson model of a print-check push payload. @SerializedName maps the snake_case JSON keys onto the
 * fields, including the nested document and reservation objects.
 */
package admin.draveren.me.rw_operator.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

data class PrintCheckData(
    @SerializedName("print_request_uuid")
    val requestUuid: String,
    @SerializedName("organization_id")
    val organizationId: Long,
    @SerializedName("printable_document")
    val printable_document: PrintableDocument,
    @SerializedName("reservation")
    val reservation: Reservation
) {

    /**
     * Serializable, so it can be stored in an Intent or Bundle. car_tag may be null.
     */
    data class Reservation(
        @SerializedName("car_tag")
        val car_tag: String?,
        @SerializedName("price")
        val price: BigDecimal,
        @SerializedName("ordinal")
        val ordinal: Int
    ) : Serializable

    data class PrintableDocument(
        @SerializedName("name")
        val name: String,
        @SerializedName("fiscal")
        val fiscal: Boolean,
        @SerializedName("copies_count")
        val copies_count: Int
    ) : Serializable


}
