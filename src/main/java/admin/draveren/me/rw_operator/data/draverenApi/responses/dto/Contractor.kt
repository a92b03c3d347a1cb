/*
 * Gson model of a contractor profile with contact data, a discount, tags, two financial-center
 * balances and a list of cars. Every nested type is Serializable, so the whole object can be
 * passed in an Intent.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Among the scalars only discount is non-nullable. Both balances reuse the FinancialCenter type
 * nested in ReservationFullResponse, one for bonuses and one for money, and the tag and car lists
 * may be null as a whole.
 */
data class Contractor(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("additional_info")
    val additional_info: String?,
    @SerializedName("discount")
    val discount: Double,
    @SerializedName("date_of_birth")
    val date_of_birth: String?,
    @SerializedName("sex")
    val sex: String?,
    @SerializedName("tags")
    val tags: List<Tag>?,
    @SerializedName("financial_center_user_bonuses_balance")
    val financial_center_user_bonuses_balance: ReservationFullResponse.FinancialCenter?,
    @SerializedName("financial_center_user_money_balance")
    val financial_center_user_money_balance: ReservationFullResponse.FinancialCenter?,
    @SerializedName("cars")
    val cars: List<Car>?
) : Serializable {

    /**
     * A tag has a non-null Long id, while its text body may be missing.
     */
    data class Tag(
        @SerializedName("id")
        val id: Long,
        @SerializedName("body")
        val body: String?
    ) : Serializable

    /**
     * The car's own id is nullable, but its make and model ids are non-null Longs.
     */
    data class Car(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("tag")
        val tag: String?,
        @SerializedName("year")
        val year: String?,
        @SerializedName("color")
        val color: String?,
        @SerializedName("vin")
        val vin: String?,
        @SerializedName("car_make_id")
        val car_make_id: Long,
        @SerializedName("car_model_id")
        val car_model_id: Long,
        @SerializedName("label")
        val label: String?
    ) : Serializable
}
