/*
 * Converts the global configuration returned by the API into the app's repository model. mapConfig
 * is the only public entry point, and it builds a GlobalConfig from four parts. It passes the
 * update timestamp through and delegates constants, settings and the current user to private
 * mappers. Those mappers copy the fields one by one into the repository and DTO types. Three small
 * private extension functions at the bottom handle the single-object constants.
 */
package admin.draveren.me.rw_operator.data.mapper

import admin.draveren.me.rw_operator.data.dto.SettingsDto
import admin.draveren.me.rw_operator.data.dto.UserDto
import admin.draveren.me.rw_operator.data.repository.GlobalConfig
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.CarMake
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.Constants
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.Organization
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.ReservationStream
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.ServiceLocation
import admin.draveren.me.rw_operator.data.draverenApi.responses.GlobalConfigResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.CurrentUser
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Settings

/**
 * Stateless, so one instance can map any number of configs.
 */
class GlobalConfigMapper {
    /**
     * The timestamp is copied unchanged. The other three fields go through the matching private
     * mapper below, so a change in a response type is handled there.
     */
    fun mapConfig(globalConfig: GlobalConfigResponse.GlobalConfig): GlobalConfig {
        return GlobalConfig(
            last_updated_at = globalConfig.last_updated_at,
            constants = mapConstants(globalConfig.constants),
            settings = mapSettings(globalConfig.settings),
            user = mapCurrentUser(globalConfig.currentUser)
        )
    }

    //region private map methods

    private fun mapConstants(constants: admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Constants): Constants {
        // Response and entity classes share simple names such as Constants and CarModel, so one
        // side of each pair is written with its full package. Every list becomes a mutable list.
        // Car makes are mapped with their nested carModels into the list field, keeping each
        // model's carTypeId. Jobs and sexes are copied element for element without conversion. A
        // printable document's default flag is renamed printable_document_default. Lane ids pass
        // through toInt() because the entity takes an Int. Organization, reservation and service
        // location use the private map() extensions at the end of this file.
        return Constants(
            car_makes = constants.car_makes.map { response ->
                CarMake(
                    id = response.id,
                    name = response.name,
                    list = response.carModels.map { model ->
                        admin.draveren.me.rw_operator.data.repository.db.entity.dto.CarModel(
                            id = model.id,
                            name = model.name,
                            carTypeId = model.carTypeId
                        )
                    }
                )
            }.toMutableList(),
            car_types = constants.car_types.map { type ->
                admin.draveren.me.rw_operator.data.repository.db.entity.dto.CarType(
                    id = type.id,
                    name = type.name
                )
            }.toMutableList(),
            jobs = constants.jobs.toMutableList(),
            organization = constants.organization.map(),
            payment_destinations = constants.payment_destinations.map { destination ->
                admin.draveren.me.rw_operator.data.repository.db.entity.dto.PaymentDestination(
                    id = destination.id,
                    label = destination.label,
                    payment_type = destination.payment_type,
                    payment_type_id = destination.payment_type_id,
                    requires_confirmation = destination.requires_confirmation,
                    to_financial_center_id = destination.to_financial_center_id,
                    device_identifier = destination.device_identifier
                )
            }.toMutableList(),
            printable_documents = constants.printable_documents.map { document ->
                admin.draveren.me.rw_operator.data.repository.db.entity.dto.PrintableDocument(
                    printable_document_default = document.default,
                    device_identifier = document.device_identifier,
                    id = document.id,
                    name = document.name,
                    quantity = document.quantity
                )
            }.toMutableList(),
            reservation = constants.reservation.map(),
            service_location = constants.service_location.map(),
            service_location_lanes = constants.service_location_lanes.map { lane ->
                admin.draveren.me.rw_operator.data.repository.db.entity.dto.ServiceLocationLane(
                    id = lane.id.toInt(),
                    name = lane.name
                )
            }.toMutableList(),
            sexes = constants.sexes.toMutableList()
        )
    }

    /**
     * A one-to-one copy of every settings flag and value under the same name. A new setting must
     * be added here as well as to both types.
     */
    private fun mapSettings(settings: Settings): SettingsDto {
        return SettingsDto(
            add_bonuses_as_percent_of_payment_for_reservation = settings.add_bonuses_as_percent_of_payment_for_reservation,
            forbid_bonuses_debit = settings.forbid_bonuses_debit,
            percent_of_payment_for_reservation_which_should_be_added_as_bonuses = settings.percent_of_payment_for_reservation_which_should_be_added_as_bonuses,
            service_location_currency = settings.service_location_currency,
            set_employees_manually = settings.set_employees_manually,
            use_module_kassa = settings.use_module_kassa,
            use_cash_machine = settings.use_cash_machine,
            use_complex_salary_calculation_with_employee_participations = settings.use_complex_salary_calculation_with_employee_participations,
            use_discount_program = settings.use_discount_program,
            use_immutable_prices = settings.use_immutable_prices,
            allow_to_set_discount_manually = settings.allow_to_set_discount_manually,
            use_individual_user_discount = settings.use_individual_user_discount,
            use_refund_bonuses_only_when_phone_present = settings.use_refund_bonuses_only_when_phone_present,
            use_shifts_accounting = settings.use_shifts_accounting,
            use_tags_analytics = settings.use_tags_analytics,
            use_withdraw_bonuses_only_when_phone_confirmed = settings.use_withdraw_bonuses_only_when_phone_confirmed,
            use_module_kassa_acquiring = settings.use_module_kassa_acquiring,
        )
    }

    /**
     * Renames snake_case fields to camelCase. The job object is reduced to its name, which is null
     * when the user has no job.
     */
    private fun mapCurrentUser(currentUser: CurrentUser): UserDto {
        return UserDto(
            id = currentUser.id,
            organizationId = currentUser.organization_id,
            name = currentUser.name,
            phone = currentUser.phone,
            email = currentUser.email,
            job = currentUser.job?.name,
            serviceLocationId = currentUser.service_location_id
        )
    }

    //endregion
}

/**
 * Top-level and private, so visible only in this file. It turns the response service location into
 * the entity one by copying id and name.
 */
private fun admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ServiceLocation.map(): ServiceLocation {
    return ServiceLocation(
        id = id,
        name = name
    )
}

/**
 * Copies the default channel and status into the entity ReservationStream.
 */
private fun admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationStream.map(): ReservationStream {
    return ReservationStream(
        default_channel = default_channel,
        default_status = default_status
    )
}

/**
 * Copies the organization's id and name into the entity Organization.
 */
private fun admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Organization.map(): Organization {
    return Organization(
        id = id,
        name = name
    )
}
