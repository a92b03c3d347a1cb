/*
 * Builds an Intent for a terminal payment, refund or cancel screen and reads the
 * TransactionResultDto from a result Intent.
 */
package com.draveren.acquiring.api.connector

import android.content.Intent
import com.draveren.acquiring.api.entity.TransactionResultDto
import java.math.BigDecimal

interface AcquiringPaymentScreen {

    enum class Type {
        CANCEL, PAYMENT, REFUND
    }

    fun getIntent(type: Type, amount: BigDecimal, rrn: String?): Intent

    fun getTransactionData(data: Intent): TransactionResultDto
}
