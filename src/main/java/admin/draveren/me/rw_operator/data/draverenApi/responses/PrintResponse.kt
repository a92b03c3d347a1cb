/*
 * Types a print reply's payload as one object holding the uuid string that Gson reads from the
 * JSON key uuid.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PrintResponse : BaseResponse<PrintResponse.PrintData>() {
  data class PrintData(
    @SerializedName("uuid") val uuid: String
  ) : Serializable
}
