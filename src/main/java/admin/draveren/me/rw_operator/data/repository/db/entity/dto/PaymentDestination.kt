/*
 * Groups a string id with an optional label, payment type, confirmation flag, target center and
 * device into one serializable value.
 */
package admin.draveren.me.rw_operator.data.repository.db.entity.dto

import java.io.Serializable

/**
 * The id is the only non-null field, and every field has a default, so a no-argument call builds
 * an instance.
 */
data class PaymentDestination(
        var id: String = "",
        var label: String? = null,
        var payment_type: String? = null,
        var payment_type_id: Int? = null,
        var requires_confirmation: Boolean? = null,
        var to_financial_center_id: Int? = null,
        var device_identifier: String? = null

) : Serializable
