/*
 * Serializable bundle of reference data: lists of car makes, payment destinations and printable
 * documents matching the Room entities, plus other lookup objects and jobs typed only as Any.
 */
package admin.draveren.me.rw_operator.data.repository.db.entity.dto

import java.io.Serializable

data class Constants (
    var car_makes: MutableList<CarMake>,
    var car_types: MutableList<CarType>,
    var jobs: MutableList<Any>,
    var organization: Organization,
    var payment_destinations: MutableList<PaymentDestination>,
    var printable_documents: MutableList<PrintableDocument>,
    var reservation: ReservationStream,
    var service_location: ServiceLocation,
    var service_location_lanes: MutableList<ServiceLocationLane>,
    var sexes: MutableList<String>,
) : Serializable
