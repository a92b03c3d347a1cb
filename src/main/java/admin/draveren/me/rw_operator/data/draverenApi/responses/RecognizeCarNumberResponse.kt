/*
 * Types a plate recognition reply whose fields are all nullable, so any missing JSON key,
 * best_result included, leaves null; reading the number needs bestResult checked first.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RecognizeCarNumberResponse : BaseResponse<RecognizeCarNumberResponse.Data>() {
  data class Data(
    @SerializedName("id") val id: Long?,
    @SerializedName("best_result") val bestResult: BestResult?,
    @SerializedName("url") val url: String?,
    @SerializedName("type") val type: String?
  ) : Serializable {
    data class BestResult(
      @SerializedName("number") val number: String?
    ) : Serializable
  }
}
