/*
 * Gson model of an employee with contact data, a role string and an optional job given as its own
 * id and name pair; both types are Serializable.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Employee(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("role")
    val role: String?,
    @SerializedName("job")
    val job: Job?
) : Serializable {

    data class Job(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String?
    ) : Serializable
}
