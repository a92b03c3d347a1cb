/*
 * Describes a car as sent in reservation requests, with Gson mapping each snake_case JSON key to
 * the property under it. The owning contractor, with its user price lists, nests inside the car,
 * and the car's types come as a list.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.reservation

import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.CarsCarType
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.UserPrice
import com.google.gson.annotations.SerializedName

/**
 * Only id, tag, year, VIN and color are declared nullable; make and model ids, the type list and
 * the contractor are non-null. The JSON key "cars_car_types" is read into car_cars_types, so the
 * two names differ.
 */
data class Car(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("car_make_id")
    val car_make_id: Long,
    @SerializedName("car_model_id")
    val car_model_id: Long,
    @SerializedName("car_year")
    val car_year: String?,
    @SerializedName("car_vin")
    val car_vin: String?,
    @SerializedName("car_color")
    val car_color: String?,
    @SerializedName("cars_car_types")
    val car_cars_types: List<CarsCarType>,
    @SerializedName("contractor")
    val contractor: Contractor) {


    /**
     * Read from the car's "contractor" key. Every field but users_price_lists is nullable, and
     * date_of_birth and sex stay raw strings with no parsing here.
     */
    data class Contractor(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("phone")
        val phone: String?,
        @SerializedName("date_of_birth")
        val date_of_birth: String?,
        @SerializedName("sex")
        val sex: String?,
        @SerializedName("additional_info")
        val additional_info: String?,
        @SerializedName("users_price_lists")
        val users_price_lists: List<UserPrice>
    )
}
