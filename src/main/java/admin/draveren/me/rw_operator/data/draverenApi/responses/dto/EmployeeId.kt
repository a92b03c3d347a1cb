/*
 * Gson model holding only an employee id, Serializable so it can be passed between screens.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EmployeeId(
    @SerializedName("id")
    val id: Long
) : Serializable
