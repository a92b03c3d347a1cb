/*
 * A payment type name with its amount, both kept as nullable strings.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class PushPaymentTypeDto(
    val amount: String?,
    val type_name: String?
) : Serializable
