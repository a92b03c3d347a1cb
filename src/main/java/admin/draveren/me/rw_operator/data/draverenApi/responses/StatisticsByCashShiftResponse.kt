/*
 * Declares the JSON shape of a statistics reply for one cash shift, which Gson fills by reflection
 * using the keys given in each SerializedName. The response class only pins BaseResponse's type
 * argument to CashShiftData. That payload nests four parts: the shift record, a list of Fc amount
 * entries, a Marketing summary and a PaymentsForReservations block. One Starter type describes
 * both the person in the shift's starter field and the one in its ender field.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.PaymentsForReservations
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Adds no members of its own and only fixes BaseResponse's type argument, so whatever BaseResponse
 * declares with that parameter is typed as CashShiftData.
 */
class StatisticsByCashShiftResponse : BaseResponse<StatisticsByCashShiftResponse.CashShiftData>() {
    /**
     * Gson sets these fields by reflection and does not check Kotlin nullability, so if a key is
     * missing a non-null property can still hold null, and a later use can fail with
     * NullPointerException.
     */
    data class CashShiftData(
        @SerializedName("cash_shift") val cash_shift: CashShift,

        @SerializedName("fcs") val fcs: List<Fc>,

        @SerializedName("marketing") val marketing: Marketing,

        @SerializedName("payments_for_reservations") val payments_for_reservations: PaymentsForReservations
    ) : Serializable {
        /**
         * Timestamps and the duration stay as raw strings and are never parsed here. Gson builds
         * instances without running the constructor, so an absent id, number, starter_id or broken
         * flag is left at 0 or false rather than rejected. The two backup fields are typed Any?,
         * so they hold whatever Gson's generic mapping gives: a JSON object becomes a map and a
         * number becomes a Double.
         */
        data class CashShift(
            @SerializedName("cash_register_device_id") val cash_register_device_id: String?,
            @SerializedName("created_at") val created_at: String?,
            @SerializedName("duration") val duration: String?,
            @SerializedName("ended_at") val ended_at: String?,
            @SerializedName("ended_at_backup") val ended_at_backup: Any?,
            @SerializedName("ended_at_broken") val ended_at_broken: Boolean,
            @SerializedName("ender") val ender: Starter?,
            @SerializedName("ender_id") val ender_id: Long?,
            @SerializedName("id") val id: Long,
            @SerializedName("number") val number: Int,
            @SerializedName("ordinal") val ordinal: String?,
            @SerializedName("organization_id") val organization_id: Long?,
            @SerializedName("service_location_id") val service_location_id: Long?,
            @SerializedName("started_at") val started_at: String?,
            @SerializedName("started_at_backup") val started_at_backup: Any?,
            @SerializedName("started_at_broken") val started_at_broken: Boolean,
            @SerializedName("starter") val starter: Starter?,
            @SerializedName("starter_id") val starter_id: Long,
            @SerializedName("updated_at") val updated_at: String
        )

        /**
         * Gson builds each BigDecimal from the number's text, so 1500.10 keeps its scale of 2 and
         * no binary rounding occurs. Nothing here checks that the start, end, income and outcome
         * amounts agree with one another.
         */
        data class Fc(
            @SerializedName("amount_on_end") val amount_on_end: BigDecimal,
            @SerializedName("amount_on_start") val amount_on_start: BigDecimal,
            @SerializedName("income") val income: BigDecimal,
            @SerializedName("name") val name: String,
            @SerializedName("outcome") val outcome: BigDecimal
        )

        /**
         * Gson reads each value as a double and narrows it to Float. If a key is absent, that
         * field stays at 0.0f.
         */
        data class Marketing(
            @SerializedName("average_with_bonuses") val average_with_bonuses: Float,
            @SerializedName("average_without_bonuses") val average_without_bonuses: Float,
            @SerializedName("bonuses_income") val bonuses_income: Float,
            @SerializedName("bonuses_outcome") val bonuses_outcome: Float,
            @SerializedName("discounts_outcome") val discounts_outcome: Float
        )

        /**
         * The same record type serves both starter and ender of a shift. The many Any? fields keep
         * raw Gson values, so JSON 5 arrives as the Double 5.0. Non-null strings such as name or
         * session_id are not checked when parsed, and Int ids left absent read as 0.
         */
        data class Starter(
            @SerializedName("account_number") val account_number: Any?,
            @SerializedName("address") val address: Any?,
            @SerializedName("avatar") val avatar: Avatar,
            @SerializedName("bank_name") val bank_name: Any?,
            @SerializedName("bic") val bic: Any?,
            @SerializedName("bonuses_percentage") val bonuses_percentage: Int,
            @SerializedName("car_type_id") val car_type_id: Any?,
            @SerializedName("category") val category: Any?,
            @SerializedName("created_at") val created_at: String,
            @SerializedName("date_of_birth") val date_of_birth: Any?,
            @SerializedName("deleted_at") val deleted_at: Any?,
            @SerializedName("disable_bonuses") val disable_bonuses: Boolean,
            @SerializedName("disable_sms") val disable_sms: Boolean,
            @SerializedName("discount") val discount: Any?,
            @SerializedName("discount_card_number") val discount_card_number: Any?,
            @SerializedName("email") val email: Any?,
            @SerializedName("employee_status") val employee_status: String,
            @SerializedName("full_name") val full_name: Any?,
            @SerializedName("good_user") val good_user: Any?,
            @SerializedName("id") val id: Long,
            @SerializedName("job_id_deprecated") val job_id_deprecated: Any?,
            @SerializedName("kpp") val kpp: Any?,
            @SerializedName("last_phone_confirmed_at") val last_phone_confirmed_at: Any?,
            @SerializedName("latest_pin_sms_sent_at") val latest_pin_sms_sent_at: Any?,
            @SerializedName("name") val name: String,
            @SerializedName("organization_id") val organization_id: Int,
            @SerializedName("original_user_id") val original_user_id: Any?,
            @SerializedName("partner_code") val partner_code: Any?,
            @SerializedName("partner_plan_id") val partner_plan_id: Any?,
            @SerializedName("personal_cabinet_uuid") val personal_cabinet_uuid: String,
            @SerializedName("phone") val phone: String,
            @SerializedName("phone_changed_responsible_id") val phone_changed_responsible_id: Any?,
            @SerializedName("phone_confirmation_code") val phone_confirmation_code: Any?,
            @SerializedName("phone_confirmed_responsible_id") val phone_confirmed_responsible_id: Any?,
            @SerializedName("phone_digits") val phone_digits: String,
            @SerializedName("phone_verified") val phone_verified: Boolean,
            @SerializedName("price_list_id_deprecated") val price_list_id_deprecated: Any?,
            @SerializedName("service_location_id") val service_location_id: Int,
            @SerializedName("service_location_lane_id") val service_location_lane_id: Any?,
            @SerializedName("session_id") val session_id: String,
            @SerializedName("sex") val sex: Any?,
            @SerializedName("superuser") val superuser: Boolean,
            @SerializedName("supplier") val supplier: Boolean,
            @SerializedName("tin") val tin: Any?,
            @SerializedName("updated_at") val updated_at: String,
            @SerializedName("user_category_id") val user_category_id: Any?,
            @SerializedName("user_category_updated_at") val user_category_updated_at: Any?
        )
    }
}
