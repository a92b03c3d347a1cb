/*
 * Carries the success flag and error text shared by every chat API response body.
 */
package admin.draveren.me.rw_operator.data.chatApi.responses

import com.google.gson.annotations.SerializedName

open class BaseChatResponse(@field:SerializedName("success") val success: Boolean,
                            @field:SerializedName("error") val error: String?) {
    val isSuccess: Boolean
        get() = success
}
