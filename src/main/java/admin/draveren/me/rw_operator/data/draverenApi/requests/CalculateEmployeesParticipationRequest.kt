/*
 * Describes the JSON body for calculating employee participation at one service location from
 * employee, service and participation lists; the SerializedName annotations give the JSON keys.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeCalculateParticipation
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeJobId
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.ItemId

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializing this object also serializes its three lists, so their elements must be serializable
 * at runtime.
 */
data class CalculateEmployeesParticipationRequest(
    @SerializedName("service_location_id") val serviceLocationId: Long,
    @SerializedName("employees") val employees: List<EmployeeJobId>,
    @SerializedName("services") val services: List<ItemId>,
    @SerializedName("employee_participations") val participations: List<EmployeeCalculateParticipation>
) : Serializable
