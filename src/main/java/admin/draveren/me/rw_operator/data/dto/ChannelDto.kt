/*
 * Enumerates the channels a record can come from, including an UNKNOWN value.
 */
package admin.draveren.me.rw_operator.data.dto

enum class ChannelDto {
    OFFLINE,
    MOBILE,
    MOBILE_INDIVIDUAL,
    MOBILE_GAZPROM_NEFT,
    MOBILE_TAXI,
    UNKNOWN
}
