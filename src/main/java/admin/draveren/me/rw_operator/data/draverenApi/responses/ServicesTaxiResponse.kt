/*
 * Gson model of a services catalogue reply. The BaseResponse payload holds groups, each group
 * holds categories, and each category lists its services with id, duration, price, discount and
 * two percentage caps. Every level is Serializable, so the whole tree can be put in an Intent or
 * Bundle.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ServicesTaxiResponse : BaseResponse<ServicesTaxiResponse.Data>() {

  data class Data(
      @SerializedName("groups")
      val groups: List<Group>
  ) : Serializable {
    /**
     * The JSON "name" of a group is read into the property called category.
     */
    data class Group(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val category: String?,
        @SerializedName("categories")
        val categories: List<Category>
    ) : Serializable {
      data class Category(
          @SerializedName("category")
          val category: String?,
          @SerializedName("services")
          val services: List<Service>
      ) : Serializable

      /**
       * Duration, price, discount and both caps are non-null primitives, while name and
       * description may be null.
       */
      data class Service(
          @SerializedName("id")
          val id: Long,
          @SerializedName("name")
          val name: String?,
          @SerializedName("description")
          val description: String?,
          @SerializedName("duration")
          val duration: Int,
          @SerializedName("price")
          val price: Double,
          @SerializedName("discount")
          val discount: Double,
          @SerializedName("max_bonuses_percentage")
          val max_bonuses_percentage: Int,
          @SerializedName("max_discount_percentage")
          val max_discount_percentage: Int
      ) : Serializable
    }
  }
}
