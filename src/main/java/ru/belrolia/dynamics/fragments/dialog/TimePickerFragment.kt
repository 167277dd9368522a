/*
 * Shows a dialog for picking one of twelve two-hour ranges of a day with a NumberPicker. It reads
 * a Param24Hours string, parsed into a start date that preselects a range, and an archive time. If
 * the archive time falls on today, ranges after the current hour are cut off. The ready button
 * turns the chosen index into start and stop offsets in milliseconds and passes them, with the
 * range label, to the listener. The whole-day button only closes the dialog. setListener must be
 * called before ready is pressed.
 */
package ru.belrolia.dynamics.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import java.util.Date
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.FilterParam
import ru.belrolia.dynamics.util.RiaDateUtils

class TimePickerFragment : DialogFragment(),
        NumberPicker.OnValueChangeListener {

    var mNumberPicker: NumberPicker? = null
    var mTimeRangeChangeListener: OnTimeRangeChangeListener? = null
    /**
     * 60 × 60 × 1000 = 3,600,000 ms.
     */
    val HOUR_IN_MILLISECONDS = 60 * 60 * 1000

    fun setListener(aTimeRangeChangeListener: OnTimeRangeChangeListener?) {
        mTimeRangeChangeListener = aTimeRangeChangeListener
    }

     companion object {
         // Each entry covers a two-hour range
         val displayedValues = arrayOf("00:00 - 02:00", "02:00 - 04:00", "04:00 - 06:00", "06:00 - 08:00",
                 "08:00 - 10:00", "10:00 - 12:00", "12:00 - 14:00", "14:00 - 16:00",
                 "16:00 - 18:00", "18:00 - 20:00", "20:00 - 22:00", "22:00 - 24:00")
     }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_time_range, null)
        // The Param24Hours argument is required, and !! throws if it is missing.
        val hoursString = arguments!!.getString(FilterParam.Param24Hours)!!
        val today = Date()
        val todayTime = RiaDateUtils.getTodayTime()
        today.time = todayTime
        // 12 labels give a last index of 11.
        val numberPickerRangeMax = displayedValues.size - 1
        val archiveTime = arguments!!.getLong(FilterParam.ParamArchive)
        val startDate = RiaDateUtils.parseStartDate(hoursString)
        @Suppress("LocalVariableName")
        val start_calendar = java.util.GregorianCalendar.getInstance()
        start_calendar.time = startDate
        @Suppress("LocalVariableName")
        val hours_from_start_2 = start_calendar[java.util.Calendar.HOUR_OF_DAY] / 2
        @Suppress("LocalVariableName")
        val archive_calendar = java.util.GregorianCalendar.getInstance()
        val archiveDay = Date()
        archiveDay.time = archiveTime
        archive_calendar.time = archiveDay
        // Compares the day of month, month and year fields of the two dates in the default time
        // zone.
        val sameDay = archiveDay.date == today.date && archiveDay.month == today.month && archiveDay.year == today.year
        @Suppress("LocalVariableName")
        var index_of_archive_day: Int
        // For today the ranges are limited to the current hour
        if (sameDay) {
            archive_calendar.time = today
            // For example, at 17:xx this gives 8, so no range after "16:00 - 18:00" can be chosen.
            index_of_archive_day = archive_calendar[java.util.Calendar.HOUR_OF_DAY] / 2
        } else {
            // -1 marks that the full set of ranges is allowed.
            index_of_archive_day = -1
        }
        // Closes without calling the listener, so the caller gets no range.
        view.findViewById<View>(R.id.whole_day_btn).setOnClickListener { v ->
            dismiss()
        }
        view.findViewById<View>(R.id.ready_btn).setOnClickListener { v ->
            val i = mNumberPicker!!.value
            // Index i starts 2·i hours in; for example, i = 3 gives 21,600,000 and 28,800,000 ms
            // with the label "06:00 - 08:00".
            val startDuration = (2 * i) * HOUR_IN_MILLISECONDS.toLong()
            mTimeRangeChangeListener!!.onTimeRangeChange(startDuration, startDuration + HOUR_IN_MILLISECONDS.toLong() * 2, displayedValues[i])
            dismiss()
        }
        mNumberPicker = view.findViewById<View>(R.id.numberPicker) as NumberPicker
        // This stops the picker's inner text field from taking focus, so values change only by
        // scrolling.
        mNumberPicker!!.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS)
        mNumberPicker!!.setOnValueChangedListener(this)
        mNumberPicker!!.setMinValue(0)
        // Labels cover indices 0 to 11. A lower maximum set next just hides the later labels.
        mNumberPicker!!.setDisplayedValues(displayedValues)
        if (index_of_archive_day != -1) {
            mNumberPicker!!.setMaxValue(index_of_archive_day)
        } else {
            mNumberPicker!!.setMaxValue(numberPickerRangeMax)
        }
        if( hours_from_start_2 != -1) {
            // setValue clamps to the maximum set above, so a preselected range of 10 with a limit
            // of 8 shows 8.
            mNumberPicker!!.setValue(hours_from_start_2)
        }
        val dialog = dialog!!
        val window = dialog.window!!
        window.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    /**
     * Changes are ignored here; the value is read only when ready is pressed.
     */
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
    }

    /**
     * aStart and aStop are the millisecond offsets computed in the ready handler, and aRangeText
     * is the matching label.
     */
    interface OnTimeRangeChangeListener {
        fun onTimeRangeChange(aStart: Long, aStop: Long, aRangeText: String)
    }
}
