/*
 * Carries a default channel and a default status, both optional strings, as one serializable
 * object.
 */
package admin.draveren.me.rw_operator.data.repository.db.entity.dto

import java.io.Serializable

data class ReservationStream (
        var default_channel: String? = null,
        var default_status: String? = null
) : Serializable
