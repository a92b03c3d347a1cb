/*
 * Models the JSON body of a user-record response for Gson: RecoveryPasswordResponse plugs its
 * nested Data class into BaseResponse as the payload type, and Gson fills Data's fields from the
 * matching keys by reflection. Data carries the user's identity, contact, organization and billing
 * fields, most of them nullable, and Employee is a smaller id-and-name record kept beside them.
 * Every type here is also Java-serializable.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import admin.draveren.me.rw_operator.data.draverenApi.responses.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Declares no members of its own, so everything it holds comes from BaseResponse, whose type
 * argument fixes the payload to Data. Java serialization of an instance also needs every reachable
 * field, including the Avatar value, to be serializable.
 */
class RecoveryPasswordResponse: BaseResponse<RecoveryPasswordResponse.Data>(),Serializable {


    data class Data(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("service_location_lane_id")
        val service_location_lane_id: Any?,
        @SerializedName("phone")
        val phone: Long?,
        @SerializedName("phone_digits")
        val phone_digits: Long?,
        @SerializedName("avatar")
        val avatar: Avatar,
        @SerializedName("partner_code")
        val partner_code: Any?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("employee_status")
        val employee_status: String?,
        @SerializedName("bonuses_percentage")
        val bonuses_percentage: Any?,
        @SerializedName("organization_id")
        val organization_id: Long?,
        @SerializedName("discount_card_number")
        val discount_card_number: Long?,
        @SerializedName("created_at")
        val created_at: Any?,
        @SerializedName("updated_at")
        val updated_at: Any?,
        @SerializedName("good_user")
        val good_user: Any?,
        @SerializedName("email")
        val email: Any?,
        @SerializedName("session_id")
        val session_id: Any?,
        @SerializedName("service_location_id")
        val service_location_id: Int?,
        @SerializedName("car_type_id")
        val car_type_id: Long?,
        @SerializedName("sex")
        val sex: String?,
        @SerializedName("date_of_birth")
        val date_of_birth: Long,
        @SerializedName("category")
        val category: Any?,
        @SerializedName("deleted_at")
        val deleted_at: Any?,
        @SerializedName("discount")
        val discount: Int?,
        @SerializedName("address")
        val address: Any?,
        @SerializedName("tin")
        val tin: Any?,
        @SerializedName("kpp")
        val kpp: Any?,
        @SerializedName("account_number")
        val account_number: Any?,
        @SerializedName("bic")
        val bic: Any?,
        @SerializedName("original_user_id")
        val original_user_id: Any?,
        @SerializedName("superuser")
        val superuser: Any?,
        @SerializedName("full_name")
        val full_name: Any?,
        @SerializedName("disable_sms")
        val disable_sms: Any?,
        @SerializedName("user_category_id")
        val user_category_id: Any?,
        @SerializedName("user_category_updated_at")
        val user_category_updated_at: Any?,
        @SerializedName("job_id_deprecated")
        val job_id_deprecated: Any?,
        @SerializedName("latest_pin_sms_sent_at")
        val latest_pin_sms_sent_at: Any?,
        @SerializedName("phone_verified")
        val phone_verified: Any?,
        @SerializedName("disable_bonuses")
        val disable_bonuses: Any?,
        @SerializedName("phone_confirmation_code")
        val phone_confirmation_code: Any?,
        @SerializedName("last_phone_confirmed_at")
        val last_phone_confirmed_at: Any?,
        @SerializedName("phone_changed_responsible_id")
        val phone_changed_responsible_id: Any?,
        @SerializedName("phone_confirmed_responsible_id")
        val phone_confirmed_responsible_id: Any?,
        @SerializedName("supplier")
        val supplier: Any?,
        @SerializedName("price_list_id_deprecated")
        val price_list_id_deprecated: Any?,
        @SerializedName("partner_plan_id")
        val partner_plan_id: Any?,
        @SerializedName("bank_name")
        val bank_name: Any?,
        @SerializedName("personal_cabinet_uuid")
        val personal_cabinet_uuid: Any?,
        @SerializedName("gpn_cards")
        val gpn_cards: Any?,
        @SerializedName("agreement")
        val agreement: Any?,
        @SerializedName("additional_info")
        val additional_info: Any?,
        @SerializedName("debt_limit")
        val debt_limit: Int?,
        @SerializedName("inn")
        val inn: Any?,
        @SerializedName("comment")
        val comment: Any?,
        @SerializedName("external_id")
        val external_id: Any?,
        @SerializedName("enforce_car_types_groups")
        val enforce_car_types_groups: Any?,
        @SerializedName("taxi_organization_id")
        val taxi_organization_id: Any?
    ):java.io.Serializable {
        // Requires a numeric id while the name may be null. As a data class it compares and hashes
        // by both values, so two employees with the same id but different names are not equal.
        data class Employee(
            @SerializedName("id")
            val id: Long,
            @SerializedName("name")
            val name: String?
        ) : Serializable
    }
}
