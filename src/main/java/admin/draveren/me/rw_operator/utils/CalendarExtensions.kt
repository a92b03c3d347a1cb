/*
 * Adds readers for Calendar fields and helpers that change a Calendar in place, plus Date helpers
 * that work on a fresh Calendar in the default time zone. The Calendar mutators return their
 * receiver via apply, so chaining them changes that same instance; call copy first to keep the
 * original.
 */
package admin.draveren.me.rw_operator.utils

import java.util.Calendar
import java.util.Date

val Calendar.year
    get() = get(Calendar.YEAR)

/**
 * Zero-based, as Calendar.MONTH is, so January gives 0.
 */
val Calendar.month
    get() = get(Calendar.MONTH)

val Calendar.dayOfMonth
    get() = get(Calendar.DAY_OF_MONTH)

val Calendar.hourOfDay
    get() = get(Calendar.HOUR_OF_DAY)

val Calendar.minutes
    get() = get(Calendar.MINUTE)

val Date.dayOfMonth: Int
    get() = toCalendar().dayOfMonth

fun Calendar.setup(year: Int, month: Int, day: Int) = this.apply { set(year, month, day) }

fun Date.toCalendar() = Calendar.getInstance().apply { time = this@toCalendar }
/**
 * The Date itself is untouched, and adding 1 to 31 January gives 1 February.
 */
fun Date.plusDays(days: Int) = toCalendar().plusDays(days).time
fun Date.minusDays(days: Int) = toCalendar().minusDays(days).time

fun Calendar.plusDays(days: Int) = this.apply { add(Calendar.DATE, days) }

fun Calendar.plusMinutes(minutes: Int) = this.apply { add(Calendar.MINUTE, minutes) }

fun Calendar.minusDays(days: Int) = this.apply { add(Calendar.DATE, -days) }

fun Calendar.copy() = time.toCalendar()

fun Calendar.setStartTimeOfDay() = this.apply {
    set(Calendar.HOUR_OF_DAY, 0)
    clear(Calendar.MINUTE)
    clear(Calendar.SECOND)
    clear(Calendar.MILLISECOND)
}

/**
 * Milliseconds keep whatever value they had before.
 */
fun Calendar.setEndTimeOfDay() = this.apply {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
}

/**
 * Only the date fields are compared, so 08:00 and 23:30 on the same day match.
 */
infix fun Calendar.isCurrentDay(selectedDate: Calendar) = this.year == selectedDate.year
        && this.month == selectedDate.month
        && this.dayOfMonth == selectedDate.dayOfMonth
