/*
 * Types a BaseResponse whose payload is an ArrayList of ServiceLocation entries. Gson builds each
 * entry from its id and name keys.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ServiceLocationsAvailableResponse : BaseResponse<ArrayList<ServiceLocationsAvailableResponse.ServiceLocation>>() {

    data class ServiceLocation(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String,
    ) : Serializable
}
