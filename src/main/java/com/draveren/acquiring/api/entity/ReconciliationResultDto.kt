/*
 * Holds a reconciliation result built by closeShift, including its nullable per-transaction log
 * and slip.
 */
package com.draveren.acquiring.api.entity

import java.util.Date

data class ReconciliationResultDto(
    val code: Int,
    val message: String?,
    val rc: String?,
    val rrn: String?,
    val datetime: Date?,
    val transactionLog: List<TransactionResultDto>?,
    val slip: String?
)
