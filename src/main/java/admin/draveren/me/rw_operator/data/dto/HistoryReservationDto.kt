/*
 * Extends a reservation with service location, owner name and a decimal price for history views;
 * the parent gets the price as text and null for one argument.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * roundedPrice stays a BigDecimal here while the parent receives its string form, for example
 * 150.00 becomes "150.00".
 */
class HistoryReservationDto(
    id: Long,
    ordinal: Long,
    val serviceLocation: ServiceLocationDto,
    timeStart: Date,
    timeEnd: Date,
    status: ReservationDto.Status?,
    comments: String?,
    carTag: String?,
    carMake: String?,
    carModel: String?,
    val ownerName: String?,
    val roundedPrice: BigDecimal,
    fullyPaid: Boolean,
    shouldPrintCheck: Boolean,
    servicesFinishedAt: Date?,
    leftBoxAt: Date?,
    channel: ChannelDto,
) : ReservationDto(
    id,
    timeStart,
    timeEnd,
    carMake,
    carModel,
    carTag,
    status,
    comments,
    fullyPaid,
    shouldPrintCheck,
    roundedPrice.toString(),
    servicesFinishedAt,
    null,
    channel,
),Serializable
