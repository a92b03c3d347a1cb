/*
 * Converts data-layer DTOs into request models and API responses into DTOs. Car type groups and
 * payments become request objects, attached reservation services become WashServiceDto, and a taxi
 * search result becomes a TaxiDto with brand, model, contractor and driver details. Each mapper
 * copies fields one to one, with no lookups.
 */
package admin.draveren.me.rw_operator.utils

import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.data.dto.VehicleBrandDto
import admin.draveren.me.rw_operator.data.dto.VehicleModelDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.CarsCarType
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.PaymentType
import admin.draveren.me.rw_operator.data.draverenApi.responses.SearchTaxiResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse

/**
 * Keeps the list's order and size, so an empty list maps to an empty list.
 */
fun List<CarTypesGroupDto>.mapToRequest(): List<CarsCarType> =
    map { CarsCarType(car_type_id = it.car_type_id, car_types_group_id = it.car_types_group_id) }

/**
 * payment_destination_id on the DTO becomes destination_id on the request; the other fields keep
 * their names.
 */
fun PaymentTypeDto.mapToRequest() = PaymentType(
    id = id,
    destination_id = payment_destination_id,
    amount = amount,
    payment_confirmation_id = payment_confirmation_id
)

fun getMappedWashServices(services: List<ReservationFullResponse.AttachedService>): List<WashServiceDto> =
    services.map {
        // The arguments are positional, so their order must follow the WashServiceDto constructor.
        WashServiceDto(
            it.id,
            it.name,
            it.description,
            it.price,
            it.count,
            it.duration,
            it.discount,
            it.max_bonuses_percentage,
            it.max_discount_percentage
        )
    }

/**
 * Throws NullPointerException when the contractor has no taxi_driver, or when the driver has no
 * name or no last four phone digits. brandName and vehicleBrand both come from car_make. An error,
 * when present, keeps both its ru and en texts.
 */
fun SearchTaxiResponse.Data.mapToTaxi() = TaxiDto(
    id = id,
    taxiCarId = taxi_car_id,
    brandName = car_make.name,
    modelName = car_model.name,
    vehicleBrand = VehicleBrandDto(car_make.id, car_make.name),
    vehicleModel = VehicleModelDto(car_model.id, car_model.name, car_model.default_car_type_id),
    carNumber = tag,
    carMakeId = car_make_id,
    carModelId = car_model_id,
    contractorId = contractor_id,
    year = year,
    serviceLocationId = service_location_id,
    organizationId = organization_id,
    vin = vin,
    engineVolume = engine_volume,
    enginePower = engine_power,
    color = color,
    taxiOrganizationId = taxi_organization_id,
    taxiOrganizationCarId = taxi_organization_original_id,
    originalCarId = original_car_id,
    externalId = external_id,
    organizationName = organization_name,
    phone = contractor.phone,
    userId = contractor.id,
    taxiDriverName = contractor.taxi_driver!!.name!!,
    phoneLast4Digits = contractor.taxi_driver.phone_last_4_digits!!,
    requiresPaymentConfirmation = requires_payment_confirmation,
    error = error?.let { TaxiDto.TaxiDriversErrors(ruError = it.ru, enError = it.en) }
)
