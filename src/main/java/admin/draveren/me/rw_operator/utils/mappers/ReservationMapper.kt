package admin.draveren.me.rw_operator.utils.mappers

import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeIdDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.FinancialCenterDto
import admin.draveren.me.rw_operator.data.dto.IdNameModelDto
import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.SexDto
import admin.draveren.me.rw_operator.data.dto.VehicleBrandDto
import admin.draveren.me.rw_operator.data.dto.VehicleDto
import admin.draveren.me.rw_operator.data.dto.VehicleModelDto
import admin.draveren.me.rw_operator.data.draverenApi.responses.ReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Channel
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Contractor
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse
import admin.draveren.me.rw_operator.utils.getApiDateFormat
import admin.draveren.me.rw_operator.utils.getMappedWashServices
import admin.draveren.me.rw_operator.utils.logCrashlyticsError
import admin.draveren.me.rw_operator.utils.parseApiBirthDate
import admin.draveren.me.rw_operator.utils.parseDate
import admin.draveren.me.rw_operator.utils.plusMinutes
import admin.draveren.me.rw_operator.utils.toCalendar

/**
 * Short mapping. It is built from flat car fields, and status is mapped without a null check,
 * unlike the full mapping.
 */
fun ReservationResponse.ReservationData.getReservationMapped(): ReservationDto {
    val serverDateFormat = getApiDateFormat()

    val start = parseDate(timeStart, serverDateFormat)
    // Without a usable end time, derive it from the start plus the full duration
    val endDate = timeEnd?.let { parseDate(it, serverDateFormat) } ?: run {
        // The duration is added in minutes: a start of 10:00 with full_duration 45 gives an end of
        // 10:45.
        val calculatedEndDate = plusMinutes(
            startTime = start.toCalendar(),
            minutesToAdd = this.full_duration
        ).time

        // The missing end time is logged, but the reservation is still mapped with the derived end
        // rather than failing.
        logCrashlyticsError(
            block = this,
            message = "timeEnd is null of reservation: $id"
        )

        calculatedEndDate
    }

    return ReservationDto(
        id = id,
        startDate = start,
        endDate = endDate,
        carMakeName = carMake,
        carModelName = carModel,
        plateNumber = carTag,
        status = status.getMappedStatus(),
        comment = comments,
        isFullyPaid = fullyPaid,
        shouldPrintFiscalCheck = should_print_fiscal_check,
        priceSum = price,
        virtualCashboxFinishedAt = servicesFinishedAt?.let {
            // The finish time stays null when the server sends none. It is only parsed when
            // present.
            parseDate(it, serverDateFormat)
        },
        carPhotoUrl = recognized_photo,
        channel = this.channel.toDto()
    )
}

/**
 * Full mapping. Make, model and tag are copied both onto the reservation and into the client's
 * vehicle, so both places must be changed together.
 */
fun ReservationFullResponse.ReservationData.getReservationMapped(): ReservationFullDto {
    val serverDateFormat = getApiDateFormat()

    val start = parseDate(timeStart, serverDateFormat)
    // Without a usable end time, derive it from the start plus the full duration
    val endDate = timeEnd?.let { parseDate(it, serverDateFormat) } ?: run {
        // The duration is added in minutes: a start of 10:00 with full_duration 45 gives an end of
        // 10:45.
        val calculatedEndDate = plusMinutes(
            startTime = start.toCalendar(),
            minutesToAdd = this.full_duration
        ).time

        // The missing end time is logged, but the reservation is still mapped with the derived end
        // rather than failing.
        logCrashlyticsError(
            block = this,
            message = "timeEnd is null of reservation: $id"
        )

        calculatedEndDate
    }

    return ReservationFullDto(
        id = id,
        bookNumber = ordinal,
        startDate = start,
        endDate = endDate,
        carMake = car.carMake.name,
        carModel = car.carModel.name,
        carTag = car.tag,
        status = status?.getMappedStatus(),
        comment = comments,
        isFullyPaid = fullyPaid,
        shouldPrintFiscalCheck = should_print_fiscal_check,
        priceSum = rounded_price,
        virtualCashboxFinishedAt = servicesFinishedAt?.let {
            // The finish time stays null when the server sends none. It is only parsed when
            // present.
            parseDate(it, serverDateFormat)
        },
        leftVirtualCashboxAt = leftBoxAt?.let {
            parseDate(it, serverDateFormat)
        },
        serviceLocationLaneId = service_location_lane_id,
        client = ClientDto(
            id = car.contractor.id,
            name = car.contractor.name,
            phone = car.contractor.phone,
            vehicle = VehicleDto(
                id = car.id,
                tag = car.tag,
                year = car.year,
                color = car.color,
                vin = car.vin,
                brand = VehicleBrandDto(
                    id = car.carMake.id,
                    name = car.carMake.name
                ),
                model = VehicleModelDto(
                    id = car.carModel.id,
                    name = car.carModel.name,
                    carTypeId = car.carModel.carTypeId,
                ),
                carTypesGroups = car.carsCarTypes.map { carType ->
                    CarTypesGroupDto(
                        carTypeId = carType.carTypeId,
                        carTypeGroupId = carType.carTypeGroupId,
                        carType = carType.carType?.let {
                            IdNameModelDto(it.id, it.name)
                        },
                        carTypesGroup = carType.car_types_group?.let {
                            IdNameModelDto(it.id, it.name)
                        }
                    )
                }
            ),
            allVehicles = car.contractor.cars?.map { it.mapToLocal() },
            additionalInfo = car.contractor.additional_info,
            discountCode = car.contractor.discount,
            bonuses = car.contractor.financial_center_user_bonuses_balance?.mapToLocal(),
            money = car.contractor.financial_center_user_money_balance?.mapToLocal(),
            tags = car.contractor.tags?.map {
                ClientDto.Tag(
                    id = it.id,
                    body = it.body
                )
            },
            birthdate = car.contractor.date_of_birth?.let { parseApiBirthDate(it) },
            sex = SexDto.mapToLocal(car.contractor.sex),
        ),
        channel = this.channel.toDto(),
        fullDuration = this.full_duration,
        attachedServices = ArrayList(this.attachedServices?.let { getMappedWashServices(it) }.orEmpty()),
        payments = this.payments?.map {
            // A null payments list becomes an empty list, while null selected employees,
            // participations and photos stay null.
            PaymentTypeDto(
                id = it.id,
                paymentDestinationId = it.payment_destination_id,
                amount = it.amount,
                paymentConfirmationId = it.payment_confirmation_id,
                paymentGroup = it.payment_group?.let { group ->
                    PaymentTypeDto.Group(
                        id = group.id,
                        ordinal = group.ordinal,
                        paidAt = group.paid_at,
                        data = group.data,
                        editable = group.editable
                    )
                },
                editable = it.editable,
                deletable = it.deletable,
                title = it.title
            )
        }.orEmpty(),
        selectedEmployeeIds = this.selected_employees?.map {
            EmployeeIdDto(
                id = it.id
            )
        },
        employeeParticipations = this.manual_employee_participations?.map {
            EmployeeParticipationDto(
                jobId = it.job_id,
                serviceId = it.service_id,
                employeeId = it.employee_id,
                participationPercentage = it.participation_percentage,
                employeeName = it.employee_name,
                serviceName = it.service_name,
                brigadeGroupNumber = it.brigade_group_number,
                manual = it.manual
            )
        },
        photos = this.photos?.map {
            // photoUrl below takes the first photo's url. It is null when photos is null or empty.
            PhotoDto(
                id = it.id,
                url = it.url,
            )
        },
        isManuallyEmployees = this.isManuallyEmployees,
        photoUrl = photos?.firstOrNull()?.url
    )
}

/**
 * Both bonus and money balances use this mapping, so each keeps its own id and amount.
 */
fun ReservationFullResponse.FinancialCenter.mapToLocal(): FinancialCenterDto {
    return FinancialCenterDto(
        id = id,
        amount = amount
    )
}

/**
 * A contractor's car carries only make and model ids. Names stay null, the model's carTypeId is
 * set to -1, and type groups are empty.
 */
fun Contractor.Car.mapToLocal(): VehicleDto {
    return VehicleDto(
        id = id,
        tag = tag,
        year = year,
        color = color,
        vin = vin,
        brand = VehicleBrandDto(
            id = car_make_id,
            name = null,
        ),
        model = VehicleModelDto(
            id = car_model_id,
            name = null,
            carTypeId = -1,
        ),
        carTypesGroups = listOf(),
        label = label
    )
}

/**
 * A null channel maps to UNKNOWN. The when has no else branch, so any new Channel value must be
 * mapped here before this compiles.
 */
fun Channel?.toDto(): ChannelDto {
    if (this == null) return ChannelDto.UNKNOWN

    return when (this) {
        Channel.MOBILE -> ChannelDto.MOBILE
        Channel.OFFLINE -> ChannelDto.OFFLINE
        Channel.MOBILE_TAXI -> ChannelDto.MOBILE_TAXI
        Channel.MOBILE_INDIVIDUAL -> ChannelDto.MOBILE_INDIVIDUAL
        Channel.MOBILE_GAZPROM_NEFT -> ChannelDto.MOBILE_GAZPROM_NEFT
    }
}
