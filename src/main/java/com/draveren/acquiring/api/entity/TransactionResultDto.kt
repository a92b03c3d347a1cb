/*
 * Holds one transaction's outcome as nullable fields filled from the service result, plus two
 * flags derived from them.
 */
package com.draveren.acquiring.api.entity

import java.math.BigDecimal
import java.util.Date

/**
 * This is a plain class rather than a data class, so equality is by reference.
 */
class TransactionResultDto(
    val code: Int,
    val message: String?,
    val rc: String?,
    val amount: BigDecimal?,
    val rrn: String?,
    val rrnOriginal: String?,
    val alternativeRrn: String?,
    val datetime: Date?,
    val authCode: String?,
    val pan: String?,
    val acquirerId: String?,
    val type: String?,
    val aid: String?,
    val applicationLabel: String?,
    val slip: String?,
    val terminalId: String?,
    val merchantId: String?,
    val tVR: String?,
    val tSI: String?,
    val kVR: String?,
    val cardholder: String?,
    val posEntryModeDescription: String?,
    val cvmResultsDescription: String?,
    val paySysName: String?,
    val bin: String?,
    val sha256: ByteArray?,
    val sha1: ByteArray?
) {
    /**
     * Success needs both a zero code and response code "00"; for example, code 0 with rc "05" is
     * not a success.
     */
    val isSuccess: Boolean
        get() = code == 0 && rc == "00"

    /**
     * Cancellation is judged from rc alone, whatever the code is.
     */
    val isCanceled: Boolean
        get() = rc == "99"
}
