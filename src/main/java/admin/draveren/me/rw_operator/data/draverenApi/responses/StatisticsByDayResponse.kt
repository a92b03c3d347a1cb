/*
 * Models one day's statistics response as Gson builds it from JSON, with each property bound to
 * its JSON key through SerializedName and nested data classes mirroring the nested objects. Money
 * is BigDecimal, so decimals avoid floating-point rounding; counts are Int.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.PaymentsForReservations
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Only the nested classes implement Serializable; the outer class does not.
 */
data class StatisticsByDayResponse(
    @SerializedName("date")
    val date: Date,
    @SerializedName("payments_for_reservations")
    val payments_for_reservations: PaymentsForReservations,
    @SerializedName("payments_by_service_type")
    val payments_by_service_type: PaymentsByServiceType,
    @SerializedName("key_indexes")
    val key_indexes: KeyIndexes,
    @SerializedName("count_indexes")
    val count_indexes: CountIndexes,
    @SerializedName("employees")
    val employees: List<Employee>
) {
    /**
     * Period bounds stay as raw strings, with no parsing or format check here.
     */
    data class Date(
        @SerializedName("from")
        val from: String,
        @SerializedName("to")
        val to: String
    ): Serializable

    /**
     * Each outcome bucket splits its sum into basic and extra services, and its total comes from
     * the response rather than being computed here.
     */
    data class PaymentsByServiceType(
        @SerializedName("plan")
        val plan: PaymentServiceType,
        @SerializedName("success")
        val success: PaymentServiceType,
        @SerializedName("fail")
        val fail: PaymentServiceType,
        @SerializedName("paid")
        val paid: PaymentServiceType
    ) : Serializable{
        data class PaymentServiceType(
            @SerializedName("basic_services")
            val basic_services: BigDecimal,
            @SerializedName("extra_services")
            val extra_services: BigDecimal,
            @SerializedName("total")
            val total: BigDecimal
        ): Serializable
    }

    /**
     * Only plan and success exist here, while the payment and count groups also carry fail and
     * paid.
     */
    data class KeyIndexes(
        @SerializedName("plan")
        val plan: Index,
        @SerializedName("success")
        val success: Index,
    ): Serializable {
        data class Index(
            @SerializedName("average_receipt_with_bonuses")
            val average_receipt_with_bonuses: BigDecimal,
            @SerializedName("average_receipt_without_bonuses")
            val average_receipt_without_bonuses: BigDecimal,
            @SerializedName("bonuses_income")
            val bonuses_income: BigDecimal,
        ): Serializable
    }

    /**
     * Adds a total bucket beyond the four used for payments.
     */
    data class CountIndexes(
        @SerializedName("plan")
        val plan: CountIndex,
        @SerializedName("success")
        val success: CountIndex,
        @SerializedName("fail")
        val fail: CountIndex,
        @SerializedName("paid")
        val paid: CountIndex,
        @SerializedName("total")
        val total: CountIndex,
    ): Serializable {
        /**
         * Both numbers come straight from the response; nothing checks that online stays within
         * all.
         */
        data class CountIndex(
            @SerializedName("all")
            val all: Int,
            @SerializedName("online")
            val online: Int
        ): Serializable
    }

    /**
     * All fields are nullable, and the JSON keys from and to fill fromDate and toDate.
     */
    data class Employee(
        @SerializedName("job")
        val job: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("from")
        val fromDate: String?,
        @SerializedName("to")
        val toDate: String?,
    ): Serializable


}
