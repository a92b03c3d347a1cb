/*
 * Converts between API gender strings and local values; toApiGender returns eng, which mapToLocal
 * reads back.
 */
package admin.draveren.me.rw_operator.data.dto

enum class SexDto(val eng: String, val ru: String) {
    UNDEFINED(eng = "", ru = "Пол"),
    FEMALE(eng = "female", ru = "Женский"),
    MALE(eng = "male", ru = "Мужской");

    fun toApiGender(): String {
        return eng
    }

    companion object {
        fun mapToLocal(sex: String?): SexDto {
            // Matching is exact and case-sensitive, so "Male" or null both give UNDEFINED.
            return when (sex) {
                "male" -> MALE
                "female" -> FEMALE
                else -> UNDEFINED
            }
        }
    }
}
