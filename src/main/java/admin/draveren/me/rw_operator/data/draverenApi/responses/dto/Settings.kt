/*
 * Holds settings read from an API response, with each property bound by @SerializedName to the
 * same snake_case JSON key so Gson can fill it. Most flags arrive as nullable strings rather than
 * booleans, so callers must read their text themselves. taxation_mode becomes a TaxationMode
 * through that enum's own name mappings.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

/**
 * The four Boolean properties are non-null, so a key missing from the JSON leaves them false.
 * Missing String? fields and taxation_mode stay null, and a taxation_mode text that matches no
 * enum name also gives null.
 */
data class Settings(
    @SerializedName("add_bonuses_as_percent_of_payment_for_reservation") val add_bonuses_as_percent_of_payment_for_reservation: String?,
    @SerializedName("forbid_bonuses_debit") val forbid_bonuses_debit: String?,
    @SerializedName("percent_of_payment_for_reservation_which_should_be_added_as_bonuses") val percent_of_payment_for_reservation_which_should_be_added_as_bonuses: String?,
    @SerializedName("service_location_currency") val service_location_currency: String?,
    @SerializedName("set_employees_manually") val set_employees_manually: String?,
    @SerializedName("use_module_kassa") val use_module_kassa: Boolean,
    @SerializedName("use_cash_machine") val use_cash_machine: String?,
    @SerializedName("use_complex_salary_calculation_with_employee_participations") val use_complex_salary_calculation_with_employee_participations: String?,
    @SerializedName("use_discount_program") val use_discount_program: String?,
    @SerializedName("use_immutable_prices") val use_immutable_prices: Boolean,
    @SerializedName("allow_to_set_discount_manually") val allow_to_set_discount_manually: Boolean,
    @SerializedName("use_individual_user_discount") val use_individual_user_discount: String?,
    @SerializedName("use_refund_bonuses_only_when_phone_present") val use_refund_bonuses_only_when_phone_present: String?,
    @SerializedName("use_shifts_accounting") val use_shifts_accounting: String?,
    @SerializedName("taxation_mode") val taxation_mode: TaxationMode?,
    @SerializedName("use_tags_analytics") val use_tags_analytics: String?,
    @SerializedName("use_withdraw_bonuses_only_when_phone_confirmed") val use_withdraw_bonuses_only_when_phone_confirmed: String?,
    @SerializedName("custom_cashier_name_for_checks") val custom_cashier_name_for_checks: String?,
    @SerializedName("use_module_kassa_acquiring") val use_module_kassa_acquiring: Boolean
)
