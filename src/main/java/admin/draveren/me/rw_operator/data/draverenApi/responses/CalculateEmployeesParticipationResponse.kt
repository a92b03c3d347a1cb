/*
 * Response whose data is a list of EmployeeParticipation entries, typed as ArrayList because DATA
 * must be Serializable.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.EmployeeParticipation
import java.io.Serializable
import java.util.ArrayList

class CalculateEmployeesParticipationResponse :
    BaseResponse<ArrayList<EmployeeParticipation>>(), Serializable
