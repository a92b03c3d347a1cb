/*
 * Wraps one employee id so it serializes as an object holding a single "id".
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.reservation

import com.google.gson.annotations.SerializedName

data class EmployeeId(
    @SerializedName("id")
    val id: Long,
)
