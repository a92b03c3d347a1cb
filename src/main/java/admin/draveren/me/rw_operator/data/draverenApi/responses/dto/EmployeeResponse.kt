/*
 * Types the shared BaseResponse so that its payload is an ArrayList of Employee records.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import admin.draveren.me.rw_operator.data.draverenApi.responses.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class EmployeeResponse : BaseResponse<ArrayList<Employee>>(), Serializable {
}
