/*
 * Serializable pair of a financial center id and its amount.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class FinancialCenterDto(
    val id: Long,
    val amount: Double,
):Serializable{

}
