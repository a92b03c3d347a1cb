/*
 * Gson model for the car type groups, where BaseResponse carries a list of Data with one entry per
 * group. Each entry holds the group's flags and the car types it contains, and every CarType
 * repeats its group's id in car_types_group_id.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName

class CarTypesGroupsAvailableResponse : BaseResponse<ArrayList<CarTypesGroupsAvailableResponse.Data>>() {
    /**
     * The public and private properties need backticks because both names are Kotlin keywords, and
     * name is nullable here and in CarType, so callers must handle a missing name.
     */
    data class Data(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String?,
        @SerializedName("linked_to_car_models")
        val linked_to_car_models: Boolean,
        @SerializedName("available_for_everyone")
        val available_for_everyone: Boolean,
        @SerializedName("car_types")
        val car_types: List<CarType>,
        @SerializedName("editable")
        val editable: Boolean,
        @SerializedName("public")
        val `public`: Boolean,
        @SerializedName("private")
        val `private`: Boolean,
        @SerializedName("taxi")
        val taxi: Boolean
    ) {
        data class CarType(
            @SerializedName("id")
            val id: Long,
            @SerializedName("name")
            val name: String?,
            @SerializedName("car_types_group_id")
            val car_types_group_id: Long
        )
    }
}
