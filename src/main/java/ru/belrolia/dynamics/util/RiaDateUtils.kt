package ru.belrolia.dynamics.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date conversions and formats. Server times are Unix seconds; the filter and the pickers use
 * milliseconds. Formats that a reader sees follow the current default locale (set by
 * LocaleHelper).
 */
object RiaDateUtils {

    /** Epoch milliseconds to epoch seconds. */
    @JvmStatic
    fun getTimeStamp(millis: Long): Long = millis / 1000L

    /** Epoch seconds to a Date. */
    @JvmStatic
    fun getDateFromTimeStamp(seconds: Int): Date? = Date(seconds * 1000L)

    /** The time of day, "HH:mm". */
    @JvmStatic
    fun formatTime(date: Date): String = format("HH:mm", date)

    /** The day header of the article list, e.g. "5 March 2024"; "" for a null date. */
    @JvmStatic
    fun formatHeaderTime(date: Date?): String =
        if (date == null) "" else format("d MMMM yyyy", date)

    /** Date and time for shared text, "dd.MM.yyyy HH:mm"; "" for a null date. */
    @JvmStatic
    fun formatTimeShare(date: Date?): String =
        if (date == null) "" else format("dd.MM.yyyy HH:mm", date)

    /** Date and time for analytics parameters, "yyyy-MM-dd HH:mm" with Latin digits. */
    @JvmStatic
    fun formatFilterTime(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date)

    /** Epoch seconds as date and time, e.g. "5 March 2024, 14:05". */
    @JvmStatic
    fun formatDateTime(seconds: Int): String = format("d MMMM yyyy, HH:mm", Date(seconds * 1000L))

    /** The current time in epoch milliseconds. */
    val todayTime: Long
        @JvmName("todayTimeValue") get() = System.currentTimeMillis()

    /**
     * For Java callers; the same value as todayTime.
     */
    @JvmStatic
    fun getTodayTime(): Long = todayTime

    /**
     * The start of a slot text such as "14:00 - 16:00", as today at that time.
     */
    @JvmStatic
    fun parseStartDate(range: String): Date = timeOfToday(range.substringBefore('-'))

    /**
     * The end of a slot text such as "14:00 - 16:00", as today at that time; "24:00" gives hour 0.
     */
    @JvmStatic
    fun parseStopDate(range: String): Date = timeOfToday(range.substringAfter('-'))

    /**
     * "HH:mm" (hour taken modulo 24) as today at that time; text that is not a time gives 00:00.
     */
    private fun timeOfToday(time: String): Date {
        // For example, " 16:00" splits into "16" and "00". "24:00" gives hour 0 of today, not of
        // tomorrow.
        val parts = time.trim().split(':')
        // A missing or non-numeric part reads as 0, so "abc" gives 00:00 and "9" gives 09:00.
        val hour = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: 0
        val minute = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
        // Today's date in the default time zone. Only the time fields are replaced below.
        val calendar = Calendar.getInstance()
        // floorMod keeps negatives in range too: -1 gives 23.
        calendar.set(Calendar.HOUR_OF_DAY, Math.floorMod(hour, 24))
        // Minutes are clamped, not wrapped: 75 gives 59.
        calendar.set(Calendar.MINUTE, minute.coerceIn(0, 59))
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /**
     * A new SimpleDateFormat on each call, since instances are not thread-safe. The default locale
     * is read at call time, so a language change applies at once.
     */
    private fun format(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
