/*
 * Bundles a last-updated timestamp string with constants, settings and user data into one
 * immutable value whose properties are read-only.
 */
package admin.draveren.me.rw_operator.data.repository

import admin.draveren.me.rw_operator.data.dto.SettingsDto
import admin.draveren.me.rw_operator.data.dto.UserDto
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.Constants

data class GlobalConfig (
    val last_updated_at: String,
    val constants: Constants,
    val settings: SettingsDto,
    val user: UserDto,
)
