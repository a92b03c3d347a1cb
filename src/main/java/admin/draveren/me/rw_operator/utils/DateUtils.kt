/*
 * Creates, parses and formats dates for the API, which uses UTC, and for display, which uses the
 * device locale and zone. Every accessor builds a new SimpleDateFormat on each call, so no
 * instance is shared between threads.
 */
package admin.draveren.me.rw_operator.utils

import admin.draveren.me.rw_operator.data.draverenApi.DraverenApi
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * API dates are UTC: DATE_FORMAT prints a literal 'Z'.
 */
fun getApiDateFormat(): SimpleDateFormat =
    SimpleDateFormat(DraverenApi.DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

val apiDateFormat: SimpleDateFormat
    /**
     * Renamed because this getter would otherwise be getApiDateFormat and clash with the function
     * above.
     */
    @JvmName("apiDateFormat") get() = getApiDateFormat()

val apiDateFormat2: SimpleDateFormat
    get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

fun Date.toApiDate(): String = getApiDateFormat().format(this)

fun String.parseApiDate(): Date = parseDate(this, getApiDateFormat())

// Date only, read in the local time zone.
fun parseApiBirthDate(date: String): Date = parseDate(date, SimpleDateFormat(DraverenApi.BIRTH_DATE_FORMAT, Locale.US))

/**
 * DateFormat.parse throws ParseException when the start of the text cannot be parsed.
 */
fun parseDate(date: String, format: DateFormat): Date = format.parse(date)!!

/**
 * Renamed because this extension compiles to the same String and DateFormat parameters as
 * parseDate above; formatDateExt is renamed for the same reason.
 */
@JvmName("parseDateExt")
fun String.parseDate(format: DateFormat): Date = parseDate(this, format)

fun formatDate(dateInMillis: Date, currentFormat: DateFormat): String = currentFormat.format(dateInMillis)

@JvmName("formatDateExt")
fun Date.formatDate(format: DateFormat): String = formatDate(this, format)

fun getSimpleDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())

fun getDisplayDateFormat(pattern: String): SimpleDateFormat = getSimpleDateFormat(pattern)

fun getDisplayDateTimeFormat(pattern: String = "dd.MM.yyyy HH:mm"): SimpleDateFormat = getSimpleDateFormat(pattern)

/**
 * Reads the string as a UTC API date and writes it in the default zone, using dd.MM.yyyy HH:mm
 * unless another format is passed.
 */
fun String.parseToDisplayFormat(format: DateFormat = getDisplayDateTimeFormat()): String = format.format(parseApiDate())

fun Calendar.getYear(): Int = year

fun Calendar.getMonth(): Int = month

fun Calendar.getDayOfMonth(): Int = dayOfMonth

fun Date.getDayOfMonth(): Int = dayOfMonth

fun Calendar.getHourOfDay(): Int = hourOfDay

fun Calendar.getMinutes(): Int = minutes
