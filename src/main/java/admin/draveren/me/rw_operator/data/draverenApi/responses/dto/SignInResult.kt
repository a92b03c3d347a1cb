/*
 * Wraps the UserLoginDto user returned as the sign-in result.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import admin.draveren.me.rw_operator.data.dto.UserLoginDto

class SignInResult(val user: UserLoginDto)
