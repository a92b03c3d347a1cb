package admin.draveren.me.rw_operator.utils.mappers

import admin.draveren.me.rw_operator.data.dto.CashShiftDto
import admin.draveren.me.rw_operator.data.dto.StatisticsByCashShiftDto
import admin.draveren.me.rw_operator.data.draverenApi.responses.StatisticsByCashShiftResponse
import admin.draveren.me.rw_operator.utils.apiDateFormat

/**
 * Maps the cash-shift, fc list, marketing and reservation-payment blocks one to one. The fc list
 * keeps its order, and an empty list maps to an empty list.
 */
fun StatisticsByCashShiftResponse.CashShiftData.mapToLocal(): StatisticsByCashShiftDto {
    return StatisticsByCashShiftDto(
        cashShift = cash_shift.mapToLocal(),
        fcs = fcs.map { it.mapToLocal() },
        marketing = marketing.mapToLocal(),
        paymentForReservations = payments_for_reservations.mapToLocal()
    )
}

fun StatisticsByCashShiftResponse.CashShiftData.Marketing.mapToLocal(): StatisticsByCashShiftDto.Marketing =
    StatisticsByCashShiftDto.Marketing(
        averageWithBonuses = average_with_bonuses,
        averageWithoutBonuses = average_without_bonuses,
        bonusesIncome = bonuses_income,
        bonusesOutcome = bonuses_outcome,
        discountsOutcome = discounts_outcome
    )

/**
 * Copies the start and end amounts and the income and outcome unchanged. No totals are recomputed
 * here.
 */
fun StatisticsByCashShiftResponse.CashShiftData.Fc.mapToLocal(): StatisticsByCashShiftDto.Fc =
    StatisticsByCashShiftDto.Fc(
        amountOnEnd = amount_on_end,
        amountOnStart = amount_on_start,
        income = income,
        name = name,
        outcome = outcome
    )

fun StatisticsByCashShiftResponse.CashShiftData.CashShift.mapToLocal(): CashShiftDto =
    apiDateFormat.run {
        // Dates and ids pass through unchanged. An absent starter or ender stays null, and a
        // present one keeps only id and name.
        CashShiftDto(
            id = id,
            number = number,
            startedAt = started_at,
            endedAt = ended_at,
            starterId = starter_id,
            enderId = ender_id,
            createdAt = created_at,
            updatedAt = updated_at,
            serviceLocationId = service_location_id,
            organizationId = organization_id,
            duration = duration,
            ordinal = ordinal,
            cashRegisterDeviceId = cash_register_device_id,
            starter = starter?.let { CashShiftDto.Employee(it.id, it.name) },
            ender = ender?.let { CashShiftDto.Employee(it.id, it.name) }
        )
    }
