/*
 * Converts line items and cash and card totals into a cashbox Check for one request id. Each item
 * becomes an upper-cased position with a fixed VAT tag and piece measure. Cash and card appear as
 * money positions only when positive. A missing employee is replaced by a localized default. The
 * app's taxation mode is mapped to the cashbox enum; a null or unknown mode falls back to ENVD and
 * reports a warning through the supplied callback.
 */
package admin.draveren.me.rw_operator.business.interactors.printcheck

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.TaxationMode
import admin.draveren.me.rw_operator.utils.toAmountBigDecimal
import admin.draveren.me.rw_operator.utils.toQuantityBigDecimal

import android.content.Context

import com.draveren.cashbox.api.entity.Check
import com.draveren.cashbox.api.entity.DocumentType
import com.draveren.cashbox.api.entity.InventPosition
import com.draveren.cashbox.api.entity.Measure
import com.draveren.cashbox.api.entity.MoneyPosition
import com.draveren.cashbox.api.entity.PaymentType
import com.draveren.cashbox.api.entity.VatTag

class CheckMapper(
	private val context: Context,
	private val requestId: String,
	private val employee: String?,
	private val warnFuncMessage: (String) -> Unit
) {
	fun getCheck(
		title: String?,
		isReturn: Boolean,
		cashSum: Double,
		cardSum: Double,
		taxationMode: TaxationMode?,
		attachedServices: List<LineItem>,
		comment: String?
	): Check {
		// Only count, name and sum shape a position; e.g. LineItem(2, "wash", price, 500.0)
		// becomes "WASH" with amount 500 and quantity 2.
		val positions = attachedServices.map { item ->
			val name = item.name.toUpperCase()
			val sum = item.sum.toAmountBigDecimal()
			val quantity = item.count.toQuantityBigDecimal()
			InventPosition(null, name, sum, quantity, VatTag.TAG_1104, Measure.PCS, null)
		}

		val payments = mutableListOf<MoneyPosition>()

		// Zero or negative sums add nothing, so cash 300 with card 0 yields a single CASH
		// position, and 0 with 0 yields an empty payment list.
		if (cashSum > 0) {
			payments.add(
				MoneyPosition(
					paymentType = PaymentType.CASH,
					amount = cashSum.toAmountBigDecimal()
				)
			)
		}

		if (cardSum > 0) {
			payments.add(
				MoneyPosition(
					paymentType = PaymentType.CARD,
					amount = cardSum.toAmountBigDecimal()
				)
			)
		}

		// The second positional argument is the requestId given to the constructor, which ties the
		// printed check to the request later logged through CashboxInteractor.
		return Check(
			title,
			requestId,
			if (isReturn) DocumentType.RETURN else DocumentType.SALE,
			true,
			null,
			inventPositions = positions,
			moneyPositions = payments,
			employee = employee ?: context.getString(R.string.default_employee),
			taxMode = taxationMode.mapToCheckModel(context, warnFuncMessage),
			textToPrint = comment
		)
	}

	class LineItem(
		val count: Int,
		val name: String,
		val price: Double,
		val sum: Double,
	)
}

/**
 * A null receiver falls into the else branch, so a missing mode never fails the check; it is
 * printed as ENVD after the two warning strings are joined with a newline and passed to
 * warnFuncMessage.
 */
private fun TaxationMode?.mapToCheckModel(context: Context, warnFuncMessage: (String) -> Unit): com.draveren.cashbox.api.entity.TaxationMode {
	return when (this) {
		TaxationMode.COMMON -> com.draveren.cashbox.api.entity.TaxationMode.COMMON
		TaxationMode.SIMPLIFIED -> com.draveren.cashbox.api.entity.TaxationMode.SIMPLIFIED
		TaxationMode.SIMPLIFIED_WITH_EXPENSE -> com.draveren.cashbox.api.entity.TaxationMode.SIMPLIFIED_WITH_EXPENSE
		TaxationMode.COMMON_AGRICULTURAL -> com.draveren.cashbox.api.entity.TaxationMode.COMMON_AGRICULTURAL
		TaxationMode.PATENT -> com.draveren.cashbox.api.entity.TaxationMode.PATENT
		TaxationMode.ENVD -> com.draveren.cashbox.api.entity.TaxationMode.ENVD

		else -> {
			warnFuncMessage("${context.getString(R.string.error_not_selected_taxation_mode)}\n${context.getString(R.string.default_selected_taxation_mode_envd)}")
			com.draveren.cashbox.api.entity.TaxationMode.ENVD
		}
	}
}
