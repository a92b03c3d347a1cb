/*
 * Converts a service TransactionResult into the API's TransactionResultDto, field by field.
 */
package com.draveren.acquiring.api.impl

import com.draveren.acquiring.api.entity.TransactionResultDto
import com.elnodex.smartskyposlib.TransactionResult

/**
 * The arguments are positional, so their order must match the TransactionResultDto constructor;
 * tvr, tsi and kvr feed tVR, tSI and kVR.
 */
fun TransactionResult.mapToDto() =
    TransactionResultDto(
        code,
        message,
        rc,
        amount,
        rrn,
        rrnOriginal,
        alternativeRrn,
        datetime,
        authCode,
        pan,
        acquirerId,
        type,
        aid,
        applicationLabel,
        slip,
        terminalId,
        merchantId,
        tvr,
        tsi,
        kvr,
        cardholder,
        posEntryModeDescription,
        cvmResultsDescription,
        paySysName,
        bin,
        sha256,
        sha1
    )
