/*
 * Carries a taxi car, its organization and an amount as the Gson-mapped body for checking a
 * driver's balance.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

data class CheckTaxiDriverBalanceRequest(
    @SerializedName("taxi_car_id")
    val taxiCarId: Long,
    @SerializedName("taxi_organization_id")
    val taxiOrganizationId: Long,

    @SerializedName("amount")
    val amount: Float

)
