/*
 * Holds the current user's record as parsed from a JSON response by Gson, with each property bound
 * to its JSON key through @SerializedName. Because the annotation fixes the key, a property can be
 * renamed in Kotlin without breaking parsing, as long as the annotation string stays the same.
 * Implementing Serializable lets a whole instance go through Java serialization, which requires
 * Avatar and Job to be serializable too.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills fields reflectively and skips Kotlin's null checks, so a non-null property such as
 * name or session_id can still hold null when the key is missing or null in the JSON. A missing
 * Int, Long, Double or Boolean field gets 0 or false. Any? fields take whatever shape the JSON
 * has: a JSON number becomes a Double, an object becomes a map, an array becomes a list and null
 * stays null. Data class equality compares every property, including these Any? values.
 */
data class CurrentUser(
    @SerializedName("account_number")
    val account_number: Any?,
    @SerializedName("additional_info")
    val additional_info: Any?,
    @SerializedName("address")
    val address: Any?,
    @SerializedName("agreement")
    val agreement: Any?,
    @SerializedName("avatar")
    val avatar: Avatar,
    @SerializedName("bank_name")
    val bank_name: Any?,
    @SerializedName("bic")
    val bic: Any?,
    @SerializedName("bonuses_percentage")
    val bonuses_percentage: Int,
    @SerializedName("car_type_id")
    val car_type_id: Any?,
    @SerializedName("category")
    val category: Any?,
    @SerializedName("created_at")
    val created_at: String,
    @SerializedName("date_of_birth")
    val date_of_birth: Any?,
    @SerializedName("debt_limit")
    val debt_limit: Double,
    @SerializedName("deleted_at")
    val deleted_at: Any?,
    @SerializedName("disable_bonuses")
    val disable_bonuses: Boolean,
    @SerializedName("disable_sms")
    val disable_sms: Boolean,
    @SerializedName("discount")
    val discount: Double,
    @SerializedName("discount_card_number")
    val discount_card_number: Any?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("employee_status")
    val employee_status: String,
    @SerializedName("full_name")
    val full_name: Any?,
    @SerializedName("good_user")
    val good_user: Any?,
    @SerializedName("gpn_cards")
    val gpn_cards: Any?,
    @SerializedName("id")
    val id: Long,
    @SerializedName("job")
    val job: Job?,
    @SerializedName("job_id_deprecated")
    val job_id_deprecated: Any?,
    @SerializedName("kpp")
    val kpp: Any?,
    @SerializedName("last_phone_confirmed_at")
    val last_phone_confirmed_at: Any?,
    @SerializedName("latest_pin_sms_sent_at")
    val latest_pin_sms_sent_at: Any?,
    @SerializedName("name")
    val name: String,
    @SerializedName("organization_id")
    val organization_id: Long,
    @SerializedName("original_user_id")
    val original_user_id: Any?,
    @SerializedName("partner_code")
    val partner_code: Any?,
    @SerializedName("partner_plan_id")
    val partner_plan_id: Any?,
    @SerializedName("personal_cabinet_uuid")
    val personal_cabinet_uuid: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("phone_changed_responsible_id")
    val phone_changed_responsible_id: Any?,
    @SerializedName("phone_confirmation_code")
    val phone_confirmation_code: Any?,
    @SerializedName("phone_confirmed_responsible_id")
    val phone_confirmed_responsible_id: Any?,
    @SerializedName("phone_digits")
    val phone_digits: String,
    @SerializedName("phone_verified")
    val phone_verified: Boolean,
    @SerializedName("price_list_id_deprecated")
    val price_list_id_deprecated: Any?,
    @SerializedName("service_location_id")
    val service_location_id: Long,
    @SerializedName("service_location_lane_id")
    val service_location_lane_id: Any?,
    @SerializedName("session_id")
    val session_id: String,
    @SerializedName("sex")
    val sex: Any?,
    @SerializedName("superuser")
    val superuser: Boolean,
    @SerializedName("supplier")
    val supplier: Boolean,
    @SerializedName("tin")
    val tin: Any?,
    @SerializedName("updated_at")
    val updated_at: String,
    @SerializedName("user_category_id")
    val user_category_id: Any?,
    @SerializedName("user_category_updated_at")
    val user_category_updated_at: Any?
): Serializable
