/*
 * Gson maps a services catalogue reply into these classes, with Data as the type argument to
 * BaseResponse. Data holds a flat "often" list and a tree of groups, each group split into
 * categories that hold services. The same Service class is used both in the flat list and at the
 * leaves of the tree, so changing its fields affects both. Every nested class implements
 * Serializable, so any new field type must be Serializable too.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ServicesAllResponse : BaseResponse<ServicesAllResponse.Data>() {

  data class Data(
      @SerializedName("often")
      val often: List<Group.Service>,
      @SerializedName("groups")
      val groups: List<Group>
  ) : Serializable {
    /**
     * The property category is filled from the JSON key "name", not "category", because the key in
     * SerializedName, not the property name, decides the mapping.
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

      data class Service(
          @SerializedName("id")
          val id: Long,
          @SerializedName("name")
          val name: String?,
          @SerializedName("description")
          val description: String?,
          @SerializedName("category")
          val category: String?,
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
