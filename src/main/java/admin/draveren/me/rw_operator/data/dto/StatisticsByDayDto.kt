/*
 * Holds one day's statistics as immutable data: a date range, payment amounts and counts split by
 * plan, success, fail and paid, average-receipt and bonus figures, and a list of employees.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable
import java.math.BigDecimal

data class StatisticsByDayDto(
    val date: Date,
    val payments_for_reservations: PaymentsForReservationsDto,
    val payments_by_service_type: PaymentsByServiceType,
    val key_indexes: KeyIndexes,
    val count_indexes: CountIndexes,
    val employees: List<Employee>
) {
    /**
     * Both bounds stay plain strings; nothing here parses or checks them.
     */
    data class Date(val from: String, val to: String) : Serializable
    data class PaymentsByServiceType(
        val plan: PaymentServiceType,
        val success: PaymentServiceType,
        val fail: PaymentServiceType,
        val paid: PaymentServiceType
    ) : Serializable {
        /**
         * BigDecimal keeps money amounts as exact decimals instead of floating-point
         * approximations.
         */
        data class PaymentServiceType(
            val basic_services: BigDecimal,
            val extra_services: BigDecimal,
            val total: BigDecimal
        ) : Serializable

    }

    data class KeyIndexes(val plan: Index, val success: Index) : Serializable {
        data class Index(
            val average_receipt_with_bonuses: BigDecimal,
            val average_receipt_without_bonuses: BigDecimal,
            val bonuses_income: BigDecimal
        ) : Serializable
    }

    data class CountIndexes(
        val plan: CountIndex,
        val success: CountIndex,
        val fail: CountIndex,
        val paid: CountIndex,
        val total: CountIndex
    ) : Serializable {
        data class CountIndex(val all: Int, val online: Int) : Serializable
    }

    /**
     * Inside this class the simple name Date means the nested range class, so the employee dates
     * spell out java.util.Date; either may be null.
     */
    data class Employee(
        val job: String,
        val name: String,
        val fromDate: java.util.Date?,
        val toDate: java.util.Date?
    ) : Serializable
}
