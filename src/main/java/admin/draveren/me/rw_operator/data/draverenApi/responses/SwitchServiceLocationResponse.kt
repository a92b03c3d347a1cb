/*
 * Gson model of a reply whose payload is a single id and name pair; Data is Serializable so it can
 * be passed between screens.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SwitchServiceLocationResponse : BaseResponse<SwitchServiceLocationResponse.Data>() {

    data class Data(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String
    ) : Serializable
}
