/*
 * Bridges the payment screen contract to the library's payment activity. getIntent builds the
 * launch intent carrying the operation type and parameters. getTransactionData later reads the
 * activity's returned intent into a DTO.
 */
package com.draveren.acquiring.api.impl

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.draveren.acquiring.api.connector.AcquiringPaymentScreen
import com.draveren.acquiring.api.entity.TransactionResultDto
import com.elnodex.smartskyposlib.SkyPaymentActivity
import com.elnodex.smartskyposlib.TransactionParams
import com.elnodex.smartskyposlib.TransactionResult
import java.math.BigDecimal

class AcquiringPaymentScreenImpl(private val context: Context) : AcquiringPaymentScreen {
    override fun getIntent(
        type: AcquiringPaymentScreen.Type,
        amount: BigDecimal,
        rrn: String?
    ): Intent =
        Intent(context, SkyPaymentActivity::class.java).apply {
            // Each operation type is sent as a lowercase string under the "type" key; the when
            // covers all three Type values.
            putExtra("type", when (type) {
                AcquiringPaymentScreen.Type.CANCEL -> "cancel"
                AcquiringPaymentScreen.Type.PAYMENT -> "payment"
                AcquiringPaymentScreen.Type.REFUND -> "refund"
            })
            // The cast selects the Parcelable overload of putExtra; rrn may be null and is passed
            // on unchanged.
            putExtra("transactionParams", TransactionParams(amount, rrn) as Parcelable)
        }

    /**
     * The returned intent must carry "transactionResult"; if that extra is absent, the !! throws
     * NullPointerException.
     */
    override fun getTransactionData(data: Intent): TransactionResultDto =
        data.getParcelableExtra<TransactionResult>("transactionResult")!!.mapToDto()
}
