/*
 * Converts numbers to fixed-scale BigDecimal values and to display strings. Prices print with at
 * most two decimals and no grouping, so 12.50 shows as "12.5".
 */
package admin.draveren.me.rw_operator.utils

import java.math.BigDecimal
import java.text.DecimalFormat

fun BigDecimal.formattedPrice(): String =
    DecimalFormat().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 0
        isGroupingUsed = false
    }.format(this)

fun Double.formattedDouble(): String =
    String.format("%.2f", this)

/**
 * BigDecimal.valueOf goes through the double's shortest decimal text, so 2.345 rounds half-up to
 * 2.35.
 */
fun Double.toAmountBigDecimal(round: Int = 2): BigDecimal =
    BigDecimal.valueOf(this).setScale(round, BigDecimal.ROUND_HALF_UP)

/**
 * An Int has no fraction, so ROUND_DOWN never drops digits; 5 simply becomes 5.000.
 */
fun Int.toQuantityBigDecimal(round: Int = 3): BigDecimal =
    BigDecimal(this).setScale(round, BigDecimal.ROUND_DOWN)
