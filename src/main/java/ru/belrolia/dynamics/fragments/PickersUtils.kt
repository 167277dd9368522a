/*
 * Opens the time and date picker dialogs on the activity's support fragment manager and formats a
 * picked date as a day.month.year string. Both show methods wire the given listeners and arguments
 * into a new dialog fragment before showing it, then return that fragment to the caller. The
 * context passed in must be an AppCompatActivity, or the cast throws a ClassCastException.
 */
package ru.belrolia.dynamics.fragments

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.belrolia.dynamics.MainActivity
import ru.belrolia.dynamics.fragments.dialog.RiaDatePickerFragment
import ru.belrolia.dynamics.fragments.dialog.TimePickerFragment

object PickersUtils {
    fun showTimePickerDialog(aContext: Context, aArgs: Bundle?,
                             aOnTimeRangeChangeListener: TimePickerFragment.OnTimeRangeChangeListener?): Fragment {
        val fragment = TimePickerFragment()
        fragment.setListener(aOnTimeRangeChangeListener)
        fragment.arguments = aArgs
        fragment.show((aContext as AppCompatActivity).supportFragmentManager, "TimePickerFragment")
        // The shown fragment is returned so the caller can keep a reference to the open dialog.
        return fragment
    }

    fun showDatePickerDialog(aContext: Context, mOnDateSetListener: DatePickerDialog.OnDateSetListener?,
                             aOnResetToArchiveListener: RiaDatePickerFragment.OnResetToArchiveListener?, aBundle: Bundle?, aIsMax: Boolean?): Fragment {
        val fragment = RiaDatePickerFragment()
        fragment.setOnDateSetListener(mOnDateSetListener)
        fragment.setOnResetToArchiveListener(aOnResetToArchiveListener)
        fragment.arguments = aBundle
        // aIsMax is nullable in the signature but must not be null here, or !! throws before the
        // dialog is shown.
        fragment.setIsMax(aIsMax!!)
        fragment.show((aContext as AppCompatActivity).supportFragmentManager, MainActivity.DATE_FRAGMENT_TAG)
        return fragment
    }

    fun getFormattedString(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        var day = "" + dayOfMonth
        // monthOfYear is zero-based, as DatePickerDialog reports it, so 1 is added; day and month
        // are then zero-padded to two digits, e.g. monthOfYear 0 and dayOfMonth 5 become "05" and
        // "01".
        var month = "" + (monthOfYear + 1)
        if (month.length == 1) {
            month = "0" + month
        }
        if (day.length == 1) {
            day = "0" + day
        }
        // %S upper-cases its argument, which leaves these digit strings unchanged; the year is
        // printed with %d and is not padded.
        return String.format("%S.%S.%d", day, month, year)
    }
}
