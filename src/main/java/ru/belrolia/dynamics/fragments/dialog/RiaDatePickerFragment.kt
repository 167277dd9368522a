/*
 * Shows a dialog for choosing a single date, with bounds taken from the fragment arguments as
 * millisecond times (archive, start and stop). The caller sets mIsMax and the listeners before the
 * view is built, because onCreateView reads them once. onCreateView then reads the bounds, sets
 * the picker's limits and its first date, and wires both buttons. The ready button reports the
 * picker's current date to mOnDateSetListener. The other button either calls the archive listener
 * or reports today's date.
 */
package ru.belrolia.dynamics.fragments.dialog

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.DatePicker
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.FilterParam
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.RiaDateUtils

class RiaDatePickerFragment : DialogFragment(),
        DatePicker.OnDateChangedListener {

    /**
     * These are filled from the arguments in onCreateView. A value of 0 means that bound was not
     * given, and every check below treats it that way.
     */
    var stopLong: Long = 0
    var startLong: Long = 0
    var archiveLong: Long = 0
    /**
     * True (the default) means the picker chooses the upper end of a range: it opens on the stop
     * date, cannot go below the start date and stops at today. False means it chooses the lower
     * end.
     */
    var mIsMax = true
    private var mDatePicker: DatePicker? = null
    var mOnDateSetListener: DatePickerDialog.OnDateSetListener? = null
    var mOnResetToArchiveListener: OnResetToArchiveListener? = null

    fun setIsMax(aIsMax: Boolean) {
        mIsMax = aIsMax
    }

    fun setOnDateSetListener(aOnDateSetListener: DatePickerDialog.OnDateSetListener?) {
        mOnDateSetListener = aOnDateSetListener
    }

    fun setOnResetToArchiveListener(aOnResetToArchiveListener: OnResetToArchiveListener?) {
        mOnResetToArchiveListener = aOnResetToArchiveListener
    }

    interface OnResetToArchiveListener {
        fun onResetToArchive()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_date_picker, null)
        (view.findViewById<AppCompatTextView>(R.id.reset_to_archive_btn)).apply {
            // The listener is checked only once, while the view is built. A listener set after the
            // dialog is shown does not change the button.
            if (mOnResetToArchiveListener != null) {
                setOnClickListener { v ->
                    mOnResetToArchiveListener!!.onResetToArchive()
                    dismiss()
                }
            } else {
                // Without an archive listener the button selects today's date
                setText(LocaleHelper.getString(R.string.news_today))
                setOnClickListener { v ->
                    val currentTime = RiaDateUtils.getTodayTime()
                    // Today is accepted when choosing the upper end, when no stop bound exists, or
                    // when today is not after stop. Otherwise the click does nothing and the
                    // dialog stays open.
                    if (mIsMax || stopLong == 0L || currentTime <= stopLong) {
                        val today = Date()
                        today.time = currentTime
                        val todayCalendar = Calendar.getInstance()
                        todayCalendar.timeInMillis = currentTime
                        // Both buttons need mOnDateSetListener to be set before they are pressed.
                        // The month is zero-based, as Calendar gives it, which matches what
                        // DatePicker reports.
                        mOnDateSetListener!!.onDateSet(mDatePicker,
                                todayCalendar[Calendar.YEAR],
                                todayCalendar[Calendar.MONTH],
                                todayCalendar[Calendar.DAY_OF_MONTH])
                        dismiss()
                    }
                }
            }
        }
        // mDatePicker is assigned only further down, but clicks can only happen after onCreateView
        // has returned, so it is set by then.
        view.findViewById<View>(R.id.ready_btn).setOnClickListener { v ->
            mOnDateSetListener!!.onDateSet(mDatePicker,
                    mDatePicker!!.year,
                    mDatePicker!!.month,
                    mDatePicker!!.dayOfMonth)
            dismiss()
        }
        mDatePicker = view.findViewById<View>(R.id.datePicker) as DatePicker
        // The calendar starts at the current time, so the picker opens on it when no matching
        // bound is set.
        val cal = Calendar.getInstance()
        // Arguments must be present. Bundle.getLong returns 0 for a missing key, which here means
        // "not set".
        archiveLong = arguments!!.getLong(FilterParam.ParamArchive)
        startLong = arguments!!.getLong(FilterParam.ParamDateStart)
        stopLong = arguments!!.getLong(FilterParam.ParamDateStop)
        val todayTime = RiaDateUtils.getTodayTime()
        // An archive time overrides mIsMax: the picker opens on the archive day, has no minimum,
        // and cannot go past today.
        if (archiveLong != 0L) {
            cal.timeInMillis = archiveLong
            mDatePicker!!.maxDate = todayTime
        } else if (mIsMax) {
            // For example, with both start and stop set, the picker opens on stop and allows only
            // days from start up to today.
            if (stopLong != 0L) {
                cal.timeInMillis = stopLong
            }
            if (startLong != 0L) {
                mDatePicker!!.minDate = startLong
            }
            mDatePicker!!.maxDate = todayTime
        } else {
            // When choosing the lower end there is no minimum. The maximum is stop if it is set,
            // otherwise today.
            if (startLong != 0L) {
                cal.timeInMillis = startLong
            }
            if (stopLong != 0L) {
                mDatePicker!!.maxDate = stopLong
            } else {
                mDatePicker!!.maxDate = todayTime
            }
        }
        val year = cal[Calendar.YEAR]
        val month = cal[Calendar.MONTH]
        val day = cal[Calendar.DAY_OF_MONTH]
        // The listener passed here ignores changes, so the chosen date is read from the picker
        // only when ready is pressed.
        mDatePicker!!.init(year, month, day, this)
        val dialog = dialog!!
        val window = dialog.window!!
        // Removes the title bar. This must happen before the window receives its content, which
        // DialogFragment adds after onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {}
}
