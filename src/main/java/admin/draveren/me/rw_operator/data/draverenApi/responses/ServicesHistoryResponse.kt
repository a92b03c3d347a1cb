/*
 * Gson maps a service history reply into these classes, with an ArrayList of Data as the type
 * argument to BaseResponse. Each Data is one entry with its start time, full and discounted price,
 * attached services and car. Service and Car are nested classes that Data refers to, and all of
 * them implement Serializable so the whole list can be serialized together.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ServicesHistoryResponse
  : BaseResponse<ArrayList<ServicesHistoryResponse.Data>>(),
  Serializable {

  // Gson sets fields by reflection, so a JSON reply without "car" or "attached_services" can leave
  // them null despite their non-null Kotlin types, and missing numbers read as zero.
  data class Data(
      @SerializedName("id")
      val id: Long,
      @SerializedName("time_start")
      val time_start: String?,
      @SerializedName("price")
      val price: Double,
      @SerializedName("discounted_price")
      val discounted_price: Double,
      @SerializedName("attached_services")
      val attached_services: List<ServicesHistoryResponse.Service>,
      @SerializedName("car")
      val car: Car
  ) : Serializable

  data class Service(
      @SerializedName("id")
      val id: Long,
      @SerializedName("service_id")
      val service_id: Long,
      @SerializedName("name")
      val name: String?,
      @SerializedName("duration")
      val duration: Int,
      @SerializedName("price")
      val price: Double,
      @SerializedName("count")
      val count: Int,
      @SerializedName("rounded_price_with_corrections")
      val rounded_price_with_corrections: Double,
      @SerializedName("discounted_price")
      val discounted_price: Double,
      @SerializedName("accrued_bonuses")
      val accrued_bonuses: Double,
      @SerializedName("discount")
      val discount: Double
  ) : Serializable

  data class Car(
      @SerializedName("tag")
      val tag: String?,
      @SerializedName("make")
      val make: String?,
      @SerializedName("model")
      val model: String?
  ) : Serializable
}
