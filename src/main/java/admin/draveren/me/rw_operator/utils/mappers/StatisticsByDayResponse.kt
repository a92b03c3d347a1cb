/*
 * Turns the per-day statistics API response into StatisticsByDayDto by sending each nested block
 * to its own extension. The count, key-index and service-type blocks hold labelled snapshots
 * (plan, success, fail, paid, and total for counts), and one leaf mapper handles each kind of
 * snapshot. Only the employee mapper changes values: it fills in defaults and parses dates.
 */
package admin.draveren.me.rw_operator.utils.mappers

import admin.draveren.me.rw_operator.data.dto.StatisticsByDayDto
import admin.draveren.me.rw_operator.data.draverenApi.responses.StatisticsByDayResponse
import admin.draveren.me.rw_operator.utils.apiDateFormat2
import admin.draveren.me.rw_operator.utils.parseDate

fun StatisticsByDayResponse.mapToLocal(): StatisticsByDayDto {
    return StatisticsByDayDto(
        date = date.mapToLocal(),
        payments_for_reservations = payments_for_reservations.mapToLocal(),
        payments_by_service_type = payments_by_service_type.mapToLocal(),
        key_indexes = key_indexes.mapToLocal(),
        count_indexes = count_indexes.mapToLocal(),
        employees = employees.map { it.mapToLocal() }
    )
}

fun StatisticsByDayResponse.Employee.mapToLocal(): StatisticsByDayDto.Employee =
    apiDateFormat2.run {
        StatisticsByDayDto.Employee(
            job = job ?: "",
            name = name ?: "",
            fromDate = fromDate?.let { parseDate(it, this) },
            toDate = toDate?.let { parseDate(it, this) }
        )
    }

fun StatisticsByDayResponse.CountIndexes.mapToLocal(): StatisticsByDayDto.CountIndexes =
    StatisticsByDayDto.CountIndexes(
        plan = plan.mapToLocal(),
        success = success.mapToLocal(),
        fail = fail.mapToLocal(),
        paid = paid.mapToLocal(),
        total = total.mapToLocal()
    )

fun StatisticsByDayResponse.CountIndexes.CountIndex.mapToLocal(): StatisticsByDayDto.CountIndexes.CountIndex =
    StatisticsByDayDto.CountIndexes.CountIndex(
        all = all,
        online = online
    )

fun StatisticsByDayResponse.KeyIndexes.mapToLocal(): StatisticsByDayDto.KeyIndexes =
    StatisticsByDayDto.KeyIndexes(
        plan = plan.mapToLocal(),
        success = success.mapToLocal()
    )

fun StatisticsByDayResponse.KeyIndexes.Index.mapToLocal(): StatisticsByDayDto.KeyIndexes.Index =
    StatisticsByDayDto.KeyIndexes.Index(
        average_receipt_with_bonuses = average_receipt_with_bonuses,
        average_receipt_without_bonuses = average_receipt_without_bonuses,
        bonuses_income = bonuses_income
    )

fun StatisticsByDayResponse.PaymentsByServiceType.mapToLocal(): StatisticsByDayDto.PaymentsByServiceType =
    StatisticsByDayDto.PaymentsByServiceType(
        plan = plan.mapToLocal(),
        success = success.mapToLocal(),
        fail = fail.mapToLocal(),
        paid = paid.mapToLocal()
    )

/**
 * Each payment state is split into basic services, extra services and a total. The total is copied
 * from the response, not summed here.
 */
fun StatisticsByDayResponse.PaymentsByServiceType.PaymentServiceType.mapToLocal(): StatisticsByDayDto.PaymentsByServiceType.PaymentServiceType =
    StatisticsByDayDto.PaymentsByServiceType.PaymentServiceType(
        basic_services = basic_services,
        extra_services = extra_services,
        total = total
    )
