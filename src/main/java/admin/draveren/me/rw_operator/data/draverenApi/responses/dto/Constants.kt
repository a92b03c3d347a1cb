/*
 * Holds reference data parsed by Gson from one JSON object: car makes and types, the organization,
 * reservation and service-location settings, lanes, payment destinations, printable documents and
 * the list of sexes.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import admin.draveren.me.rw_operator.data.draverenApi.responses.CarMakesResponse

import com.google.gson.annotations.SerializedName

/**
 * Property names equal the JSON keys. Because jobs has element type Any, Gson builds each entry as
 * a map, list, string or double.
 */
data class Constants(
    @SerializedName("car_makes")
    val car_makes: List<CarMakesResponse>,
    @SerializedName("car_types")
    val car_types: List<CarType>,
    @SerializedName("jobs")
    val jobs: List<Any>,
    @SerializedName("organization")
    val organization: Organization,
    @SerializedName("payment_destinations")
    val payment_destinations: List<PaymentDestination>,
    @SerializedName("printable_documents")
    val printable_documents: List<PrintableDocument>,
    @SerializedName("reservation")
    val reservation: ReservationStream,
    @SerializedName("service_location")
    val service_location: ServiceLocation,
    @SerializedName("service_location_lanes")
    val service_location_lanes: List<ServiceLocationLane>,
    @SerializedName("sexes")
    val sexes: List<String>
)
