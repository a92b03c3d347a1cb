/*
 * Links a car to a car type and a type group, by id and optionally as nested objects.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import admin.draveren.me.rw_operator.data.dto.IdNameModelDto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This is a plain class rather than a data class, so equality compares references, not the four
 * fields.
 */
class CarsCarTypes(
    @SerializedName("car_type_id") val carTypeId: Long,
    @SerializedName("car_types_group_id") val carTypeGroupId: Long,
    @SerializedName("car_type") val carType: IdNameModelDto?,
    @SerializedName("car_types_group") val car_types_group: IdNameModelDto?
) : Serializable
