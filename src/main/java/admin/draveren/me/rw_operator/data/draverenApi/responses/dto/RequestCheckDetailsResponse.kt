/*
 * Maps a print-check details reply from JSON with Gson: the base response wraps a Data payload
 * whose module_kassa array becomes a list of ModuleKassa records, each holding its printed_data
 * with the card and cash amounts, line items, reservation and tax mode. Nothing is computed here,
 * and every nested class implements Serializable so the whole parsed tree can be Java-serialized
 * together.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import admin.draveren.me.rw_operator.data.draverenApi.responses.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data is the type argument that tells the base response what its payload deserializes into.
 */
class RequestCheckDetailsResponse : BaseResponse<RequestCheckDetailsResponse.Data>(), Serializable {

    /**
     * The property is named list, but SerializedName keeps it bound to the module_kassa key, so
     * renaming the property does not change what it reads.
     */
    data class Data (

        @SerializedName("module_kassa")
        val list: List<ModuleKassa>

    ): Serializable {

        /**
         * Gson matches fields by the annotated snake_case keys, not by Kotlin names; the String?
         * fields are the ones the code treats as possibly null.
         */
        data class ModuleKassa (
            @SerializedName("id")
            val id: Int,

            @SerializedName("count")
            val count: Int,

            @SerializedName("device_identifier")
            val device_identifier: String?,

            @SerializedName("print_request_id")
            val print_request_id: Int,

            @SerializedName("printable_document_id")
            val printable_document_id: Int,

            @SerializedName("printed_data")
            val printed_data: PrintedData,

            @SerializedName("printed_html")
            val printed_html: String?
        ): Serializable {

            /**
             * template and tax_mode are nullable, while line_items and reservation are declared
             * non-null.
             */
            data class PrintedData (
                @SerializedName("card")
                val card: Double,

                @SerializedName("cash")
                val cash: Double,

                @SerializedName("copies_count")
                val copies_count: Int,

                @SerializedName("line_items")
                val line_items: List<LineItem>,

                @SerializedName("reservation")
                val reservation: Reservation,

                @SerializedName("should_print")
                val should_print: Boolean,

                @SerializedName("template")
                val template: String?,

                @SerializedName("tax_mode")
                val tax_mode: TaxationMode?
            ): Serializable {

                /**
                 * sum and actual_sum are both taken straight from the JSON; nothing here checks
                 * them against count times price.
                 */
                data class LineItem (
                    @SerializedName("count")
                    val count: Int,

                    @SerializedName("name")
                    val name: String,

                    @SerializedName("price")
                    val price: Double,

                    @SerializedName("sum")
                    val sum: Double,

                    @SerializedName("actual_sum")
                    val actual_sum: Double
                ): Serializable

                /**
                 * Times stay raw strings, with time_start non-null and time_end, created_at and
                 * paid_at nullable; status is a plain String here.
                 */
                data class Reservation (

                    @SerializedName("channel")
                    val channel: String,

                    @SerializedName("comments")
                    val comments: String,

                    @SerializedName("created_at")
                    val created_at: String?,

                    @SerializedName("discounted_price")
                    val discounted_price: Double,

                    @SerializedName("full_discount")
                    val full_discount: Double,

                    @SerializedName("full_duration")
                    val full_duration: Int,

                    @SerializedName("ordinal")
                    val ordinal: Int,

                    @SerializedName("paid_at")
                    val paid_at: String?,

                    @SerializedName("price")
                    val price: Double,

                    @SerializedName("rounded_price")
                    val rounded_price: Double,

                    @SerializedName("status")
                    val status: String,

                    @SerializedName("time_end")
                    val time_end: String?,

                    @SerializedName("time_start")
                    val time_start: String

                ): Serializable
            }
        }
    }
}
