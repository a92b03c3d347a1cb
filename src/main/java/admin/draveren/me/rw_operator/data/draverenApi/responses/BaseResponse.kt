/*
 * Common envelope for API responses: Gson fills status, an errors list and a typed data payload,
 * and subclasses fix DATA to their payload type. Callers check isSuccess before reading data.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ErrorMessage
import androidx.annotation.StringDef
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseResponse<DATA : Serializable> {

    @Status
    @SerializedName("status")
    lateinit var status: String

    @SerializedName("errors")
    val errors: List<Error> = listOf()

    @SerializedName("data")
    val data: DATA? = null

    /**
     * True only for the exact string "success"; "fail" or any other value gives false.
     */
    val isSuccess get() = status == Status.STATUS_SUCCESS

    override fun toString(): String =
        "BaseResponse(status='$status', errors=$errors, data=$data)"

    /**
     * Applied to the Status annotation, making it a string enum for lint.
     */
    @StringDef(
        Status.STATUS_SUCCESS,
        Status.STATUS_FAIL
    )

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Status {

        companion object {
            const val STATUS_SUCCESS = "success"
            const val STATUS_FAIL = "fail"
        }

    }

    data class Error(
        @SerializedName("key")
        val key: String,
        @SerializedName("message")
        val errorMessage: ErrorMessage
    )
}
