/*
 * Models an incoming push payload whose only field is the operation code. parseJson reads it by
 * turning the JSONObject back into text and feeding that text to Gson.
 */
package admin.draveren.me.rw_operator.services

import admin.draveren.me.rw_operator.utils.logD

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.json.JSONObject

open class BasePushData(
        @SerializedName("operation")
        val operation: OperationEnum
): Serializable {
    enum class OperationEnum {
        /**
         * Gson matches the JSON operation string against these SerializedName values. For example,
         * "x_report" becomes X_REPORT.
         */
        @SerializedName("print_fiscal_check")
        PRINT_CHECK,
        @SerializedName("open_cash_shift")
        OPEN_SHIFT,
        @SerializedName("close_cash_shift")
        CLOSE_SHIFT,
        @SerializedName("x_report")
        X_REPORT,
        @SerializedName("new_message")
        NEW_MESSAGE
    }

    companion object {
        fun parseJson(jsonObject: JSONObject): BasePushData {
            logD(this, "Push: $jsonObject")

            return Gson().fromJson(jsonObject.toString(), BasePushData::class.java)
        }
    }
}
