/*
 * Models a car record together with its make, model, type links and contractor. These are nested
 * objects that Java serialization must also be able to write.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only id, tag, year, color and vin are declared nullable, and year is kept as a string rather
 * than a number.
 */
data class Car(

    @SerializedName("id") val id: Long?,
    @SerializedName("tag") val tag: String?,
    @SerializedName("year") val year: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("vin") val vin: String?,
    @SerializedName("car_make_id") val carMakeId: Long,
    @SerializedName("car_model_id") val carModelId: Long,
    @SerializedName("car_make") val carMake: CarMake,
    @SerializedName("car_model") val carModel: CarModel,
    @SerializedName("cars_car_types") val carsCarTypes: List<CarsCarTypes>,
    @SerializedName("contractor") val contractor: Contractor

):Serializable
