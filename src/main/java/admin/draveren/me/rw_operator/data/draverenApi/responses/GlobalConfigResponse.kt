/*
 * Groups app-wide data into one object, GlobalConfig, which BaseResponse receives as its type
 * argument. The object holds constants, settings, the current user and a last_updated_at string.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Constants
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.CurrentUser
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Settings
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GlobalConfigResponse : BaseResponse<GlobalConfigResponse.GlobalConfig>(){

    /**
     * All four fields are declared non-null.
     */
    data class GlobalConfig(
        @SerializedName("constants") val constants: Constants,
        @SerializedName("last_updated_at") val last_updated_at: String,
        @SerializedName("settings") val settings: Settings,
        @SerializedName("current_user") val currentUser: CurrentUser
    ) : Serializable
}
