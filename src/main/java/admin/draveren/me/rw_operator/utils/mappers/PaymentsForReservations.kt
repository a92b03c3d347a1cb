/*
 * Converts a payments-for-reservations response into its local DTO. The top-level mapper maps the
 * success and paid payments, each through the Payment mapper, which maps its per-type breakdown
 * with the ByPaymentType mapper.
 */
package admin.draveren.me.rw_operator.utils.mappers

import admin.draveren.me.rw_operator.data.dto.PaymentsForReservationsDto
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.PaymentsForReservations

fun PaymentsForReservations.mapToLocal() = PaymentsForReservationsDto(
    success = success?.mapToLocal(),
    paid = paid?.mapToLocal()
)
/**
 * A missing breakdown becomes a ByPaymentType with all five amounts at 0f, so callers always get
 * one. discount and total are copied as they are.
 */
fun PaymentsForReservations.Payment.mapToLocal() = PaymentsForReservationsDto.Payment(
    by_payment_type = by_payment_type?.mapToLocal() ?: PaymentsForReservationsDto.Payment.ByPaymentType(0f, 0f, 0f, 0f, 0f),
    discount = discount,
    total = total
)
fun PaymentsForReservations.Payment.ByPaymentType.mapToLocal() = PaymentsForReservationsDto.Payment.ByPaymentType(
    bonuses = bonuses,
    wire = wire,
    cash = cash,
    fuel_card = fuel_card,
    card = card
)
