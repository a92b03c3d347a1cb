/*
 * Adds a nullable job id, under the job_id key, to the id passed up to ItemId.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EmployeeJobId(
    id: Long,
    @SerializedName("job_id")
    val jobId: Long?
) : ItemId(id), Serializable {
}
