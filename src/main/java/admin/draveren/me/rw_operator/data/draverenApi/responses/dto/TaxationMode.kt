/*
 * Lists the taxation modes the API can send, each keeping its lowercase wire text in type. Gson
 * maps both the lowercase and the uppercase spelling to a constant, while fromType maps a plain
 * string back through type.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

enum class TaxationMode (val type: String) {
    @SerializedName(value = "common", alternate = ["COMMON"])
    COMMON("common"),
    @SerializedName(value = "simplified", alternate = ["SIMPLIFIED"])
    SIMPLIFIED("simplified"),
    @SerializedName(value = "simplified_with_expense", alternate = ["SIMPLIFIED_WITH_EXPENSE"])
    SIMPLIFIED_WITH_EXPENSE("simplified_with_expense"),
    @SerializedName(value = "envd", alternate = ["ENVD"])
    ENVD("envd"),
    @SerializedName(value = "common_agricultural", alternate = ["COMMON_AGRICULTURAL"])
    COMMON_AGRICULTURAL("common_agricultural"),
    @SerializedName(value = "patent", alternate = ["PATENT"])
    PATENT("patent");

    companion object {
        /**
         * Checks each constant in turn and matches case-sensitively, so "patent" gives PATENT
         * while "PATENT" or null gives null.
         */
        fun fromType (type: String?): TaxationMode? {
            for (s in TaxationMode.values()) {
                if (s.type == type) {
                    return s
                }
            }

            return null
        }
    }
}
