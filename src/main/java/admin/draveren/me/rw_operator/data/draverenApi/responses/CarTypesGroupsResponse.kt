/*
 * Gson model for links between car types and groups, where BaseResponse carries a list of Data.
 * Each entry pairs a car type id with a group id and embeds both objects.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName

class CarTypesGroupsResponse : BaseResponse<ArrayList<CarTypesGroupsResponse.Data>>() {
    data class Data(
        @SerializedName("car_type_id")
        val car_type_id: Long,
        @SerializedName("car_types_group_id")
        val car_types_group_id: Long,
        @SerializedName("car_type")
        val car_type: ModelObject,
        @SerializedName("car_types_group")
        val car_types_group: ModelObject
    ) {
        /**
         * One ModelObject shape serves both the car type and the group, with only an id and a
         * nullable name.
         */
        data class ModelObject(
            @SerializedName("id")
            val id: Long,
            @SerializedName("name")
            val name: String?
        )
    }
}
