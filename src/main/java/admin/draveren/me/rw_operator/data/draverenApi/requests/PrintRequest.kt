/*
 * Gson body for a print job that names a target at a service location and lists the documents to
 * print, each with a copy count.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PrintRequest(
    @SerializedName("service_location_id") val service_location_id: Long,
    @SerializedName("target_id") val target_id: Long,
    @SerializedName("target_type") val target_type: String = "Reservation",
    @SerializedName("should_notify_module_kassa") val should_notify_module_kassa: Boolean = false,
    @SerializedName("printable_documents") val printable_documents: List<PrintableDocument>
): Serializable {
    /**
     * Each entry asks for count copies of the document id, and count defaults to one.
     */
    data class PrintableDocument(
        @SerializedName("id") val id: Long,
        @SerializedName("count") val count: Int = 1
    )
}
