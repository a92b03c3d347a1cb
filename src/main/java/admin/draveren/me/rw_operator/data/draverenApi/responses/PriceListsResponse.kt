/*
 * Types a price-list reply's payload as a list of entries, each pairing a car types group with its
 * price list.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class PriceListsResponse : BaseResponse<ArrayList<PriceListsResponse.Data>>() {
  /**
   * The JSON may leave price_list null, but car_types_group is declared non-null.
   */
  data class Data(
    @SerializedName("price_list_id") val price_lists_id: Long,
    @SerializedName("car_types_group_id") val car_types_group_id: Long,
    @SerializedName("price_list") val price_list: ModelObject?,
    @SerializedName("car_types_group") val car_types_group: ModelObject
  ) {
    data class ModelObject(
      @SerializedName("id") val id: Long,
      @SerializedName("name") val name: String?
    )
  }
}
