/*
 * Carries a group of service settings as plain values with no behaviour. Most flags are nullable
 * strings, but the kassa, kassa acquiring, immutable-prices and manual-discount flags are non-null
 * Booleans and must always be set.
 */
package admin.draveren.me.rw_operator.data.dto

/**
 * As a data class, equality covers all seventeen properties, so two instances are equal only when
 * every setting matches.
 */
data class SettingsDto(
    val add_bonuses_as_percent_of_payment_for_reservation : String?,
    val forbid_bonuses_debit : String?,
    val percent_of_payment_for_reservation_which_should_be_added_as_bonuses : String?,
    val service_location_currency : String?,
    val set_employees_manually : String?,
    val use_module_kassa : Boolean,
    val use_cash_machine : String?,
    val use_complex_salary_calculation_with_employee_participations : String?,
    val use_discount_program : String?,
    val use_immutable_prices : Boolean,
    val allow_to_set_discount_manually : Boolean,
    val use_individual_user_discount : String?,
    val use_refund_bonuses_only_when_phone_present : String?,
    val use_shifts_accounting : String?,
    val use_tags_analytics : String?,
    val use_withdraw_bonuses_only_when_phone_confirmed : String?,
    val use_module_kassa_acquiring : Boolean

)
