/*
 * Response wrapper whose BaseResponse payload is the CurrentUser DTO.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.CurrentUser

class UserResponse : BaseResponse<CurrentUser>()
