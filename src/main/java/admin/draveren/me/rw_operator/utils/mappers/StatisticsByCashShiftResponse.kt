/*
 * Converts the cash-shift statistics API response into local DTOs. The top-level mapper hands each
 * nested part to its own mapToLocal extension: the shift record, every fcs entry, the marketing
 * figures and the reservation payments. Numeric fields are copied as they are, with no conversion
 * or defaults.
 */
package admin.draveren.me.rw_operator.utils.mappers

import admin.draveren.me.rw_operator.data.dto.CashShiftDto
import admin.draveren.me.rw_operator.data.dto.StatisticsByCashShiftDto
import admin.draveren.me.rw_operator.data.draverenApi.responses.StatisticsByCashShiftResponse
import admin.draveren.me.rw_operator.utils.apiDateFormat

fun StatisticsByCashShiftResponse.CashShiftData.mapToLocal(): StatisticsByCashShiftDto {
    return StatisticsByCashShiftDto(
        cash_shift = cash_shift.mapToLocal(),
        fcs = fcs.map { it.mapToLocal() },
        marketing = marketing.mapToLocal(),
        payments_for_reservations = payments_for_reservations.mapToLocal()
    )
}

fun StatisticsByCashShiftResponse.CashShiftData.Marketing.mapToLocal(): StatisticsByCashShiftDto.Marketing =
    StatisticsByCashShiftDto.Marketing(
        average_with_bonuses = average_with_bonuses,
        average_without_bonuses = average_without_bonuses,
        bonuses_income = bonuses_income,
        bonuses_outcome = bonuses_outcome,
        discounts_outcome = discounts_outcome
    )

fun StatisticsByCashShiftResponse.CashShiftData.Fc.mapToLocal(): StatisticsByCashShiftDto.Fc =
    StatisticsByCashShiftDto.Fc(
        amount_on_end = amount_on_end,
        amount_on_start = amount_on_start,
        income = income,
        name = name,
        outcome = outcome
    )

fun StatisticsByCashShiftResponse.CashShiftData.CashShift.mapToLocal(): CashShiftDto =
    apiDateFormat.run {
        // The response's starter_id goes into the DTO's started_id parameter. Timestamps and ids
        // are passed exactly as read from the response.
        CashShiftDto(
            id = id,
            number = number,
            started_at = started_at,
            ended_at = ended_at,
            started_id = starter_id,
            ender_id = ender_id,
            created_at = created_at,
            updated_at = updated_at,
            service_location_id = service_location_id,
            organization_id = organization_id,
            duration = duration,
            ordinal = ordinal,
            cash_register_device_id = cash_register_device_id,
            starter = starter?.let { CashShiftDto.Employee(it.id, it.name) },
            ender = ender?.let { CashShiftDto.Employee(it.id, it.name) }
        )
    }
