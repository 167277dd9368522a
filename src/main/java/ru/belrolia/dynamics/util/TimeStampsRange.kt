/*
 * Turns a filter Bundle into start and stop timestamps for a query, with 0 meaning a bound is
 * unset. An archive day, when present, takes priority over an explicit start/stop date pair, and
 * an optional 24-hours interval string supplies the hours used within that archive day. Each
 * chosen Date goes through RiaDateUtils.getTimeStamp before it is stored in a Range.
 */
package ru.belrolia.dynamics.util

import android.content.Context
import android.os.Bundle

import java.util.Calendar
import java.util.Date
import ru.belrolia.dynamics.events.FilterParam

/**
 * Единственное назначение класса - знает как преобразовать комплексный Bundle фильтра в диапозон для запроса
 */
object TimeStampsRange {

    fun parseTimeStampsRangeFromBundle(aContext: Context, aFilterBundle: Bundle?): TimeStampsRange.Range {

        // Both bounds stay 0 when the bundle is null or holds none of the parameters, so the
        // caller gets Range(0, 0).
        var resultStartTimeStamp = 0L
        var resultStopTimeStamp = 0L

        if (aFilterBundle != null) {
            // Если есть архив или дата на некоторое время
            val archiveTime = aFilterBundle.getLong(FilterParam.ParamArchive)
            // Bundle.getLong returns 0 for a missing key, so 0 is read as "not set" for all three
            // values below.
            val dateStartTime = aFilterBundle.getLong(FilterParam.ParamDateStart)
            val dateEndTime = aFilterBundle.getLong(FilterParam.ParamDateStop)
            var startHour = 0
            var stopHour = 0
            val bundle24Hours = aFilterBundle.getString(FilterParam.Param24Hours)
            // Only the hour of day is taken from the parsed interval and its minutes are dropped;
            // without the string, both hours stay 0.
            if (bundle24Hours != null) {
                // Парсим интервал времени
                val startDay = RiaDateUtils.parseStartDate(bundle24Hours)
                val stopDay = RiaDateUtils.parseStopDate(bundle24Hours)
                val calendar = Calendar.getInstance()
                calendar.time = startDay
                startHour = calendar.get(Calendar.HOUR_OF_DAY)
                calendar.time = stopDay
                stopHour = calendar.get(Calendar.HOUR_OF_DAY)
            }
            var startTime: Date? = null
            var stopTime: Date? = null
            // Example: with startHour 8 and stopHour 20, the range is 08:00 to 20:00 of the
            // archive day; with both hours 0, it runs from that midnight to the next midnight,
            // covering the whole day.
            if (archiveTime != 0L) {
                val date = Date()
                date.time = archiveTime
                val calendar = Calendar.getInstance()
                calendar.time = date
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                if (startHour != 0) {
                    calendar.set(Calendar.HOUR_OF_DAY, startHour)
                }
                // Calendar.time returns a new Date, so startTime keeps its value while the same
                // calendar is moved on to the stop time.
                startTime = calendar.time
                if (stopHour == 0) {
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    // переносим на следующий день
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                } else {
                    calendar.set(Calendar.HOUR_OF_DAY, stopHour)
                }
                stopTime = calendar.time
            } else if (dateStartTime != 0L || dateEndTime != 0L) {
                val calendar = Calendar.getInstance()
                if (dateStartTime != 0L) {
                    val date = Date()
                    date.time = dateStartTime
                    calendar.time = date
                    startTime = calendar.time
                }
                if (dateEndTime != 0L) {
                    val date = Date()
                    date.time = dateEndTime
                    calendar.time = date
                    // One day is added so the chosen end day is included; an end date at midnight
                    // on the 10th gives a stop at midnight on the 11th.
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    stopTime = calendar.time
                }
            }
            if (stopTime != null) {
                val calendar = Calendar.getInstance()
                calendar.time = stopTime
                resultStopTimeStamp = RiaDateUtils.getTimeStamp(calendar.time.time)
            }
            if (startTime != null) {
                val calendar = Calendar.getInstance()
                calendar.time = startTime
                resultStartTimeStamp = RiaDateUtils.getTimeStamp(calendar.time.time)
            }

        }
        return TimeStampsRange.Range(resultStartTimeStamp, resultStopTimeStamp)
    }

    /**
     * A mutable holder whose two fields are filled from the constructor arguments in init.
     */
    class Range(startTime: Long, endTime: Long) {
        var startTimeStamp = 0L
        var stopTimeStamp = 0L

        init {
            this.startTimeStamp = startTime
            this.stopTimeStamp = endTime
        }
    }

}
