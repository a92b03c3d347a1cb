/*
 * Carries one job record decoded by Gson, each property bound to the snake_case JSON key named in
 * its annotation, with day and night rates and percentages kept as separate Doubles.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills fields by reflection, so a key missing from the JSON leaves 0, false or null even in
 * these non-null properties; the timestamps stay raw strings.
 */
data class Job(
    @SerializedName("brigade_group_number")
    val brigade_group_number: Int,
    @SerializedName("brigade_percent_day")
    val brigade_percent_day: Double,
    @SerializedName("brigade_percent_night")
    val brigade_percent_night: Double,
    @SerializedName("created_at")
    val created_at: String,
    @SerializedName("hourly_rate_day")
    val hourly_rate_day: Double,
    @SerializedName("hourly_rate_night")
    val hourly_rate_night: Double,
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("individual_percent_day")
    val individual_percent_day: Double,
    @SerializedName("individual_percent_night")
    val individual_percent_night: Double,
    @SerializedName("old_brigade")
    val old_brigade: Boolean,
    @SerializedName("old_premium_percent")
    val old_premium_percent: Double,
    @SerializedName("organization_id")
    val organization_id: Int,
    @SerializedName("service_location_id")
    val service_location_id: Int,
    @SerializedName("updated_at")
    val updated_at: String
) : Serializable
