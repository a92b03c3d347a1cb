/*
 * Maps a client search reply: the base response carries a list of SearchData records, each a
 * vehicle with its make, model, contractor and photos.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import admin.draveren.me.rw_operator.data.draverenApi.responses.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ClientSearchResponse : BaseResponse<ArrayList<ClientSearchResponse.SearchData>>() {
    /**
     * Gson fills these by reflection, so a missing key leaves even contractor null, or id at 0;
     * Serializable permits Java serialization of a record.
     */
    data class SearchData(
        @SerializedName("id") val id: Long,
        @SerializedName("tag") val tag: String?,
        @SerializedName("year") val year: String?,
        @SerializedName("color") val color: String?,
        @SerializedName("vin") val vin: String?,
        @SerializedName("car_make") val carMake: CarMake?,
        @SerializedName("car_model") val carModel: CarModel?,
        @SerializedName("contractor") val contractor: Contractor,
        @SerializedName("photos") val photos: List<Photo>?
    ) : Serializable
}
