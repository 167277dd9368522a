/*
 * Shows the archive, last-24-hours and show-new-articles buttons under an action bar with the
 * logo, and restores the 24-hours button label from saved state. New-article events add to a
 * running count and toggle the show-new-articles button, but only while the filter date is today
 * and neither picker fragment is visible. Views are bound in onCreateView, so the action bar setup
 * and event handling that dereference them with !! assume it has already run.
 */
package ru.belrolia.dynamics.fragments

import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import org.droidparts.annotation.bus.ReceiveEvents
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.events.FilterParam
import java.util.Date

class PickersFragment : BaseFilterFragment() {
    /**
     * Button references stay null until onCreateView binds them; later methods dereference them
     * with !!.
     */
    var mArchiveButton: AppCompatButton? = null
    var m24HoursButton: AppCompatButton? = null
    var mShowArticlesButton: AppCompatButton? = null
    /**
     * The filter date starts at the fragment's creation time, so setShowButtonVisibility treats it
     * as today until it is reassigned.
     */
    var mFilterArchiveDate = Date()
    /**
     * When either picker fragment is non-null and visible, setShowButtonVisibility leaves the
     * button untouched.
     */
    var mDatePickerFragment: Fragment? = null
    var mTimePickerFragment: Fragment? = null
    /**
     * Running sum of counts from SHOW_NEW_ARTICLES_BUTTON events; this class never resets it.
     */
    var mNewArticlesCount: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        val v = inflater.inflate(R.layout.fragment_pickers, container, false)
        m24HoursButton = v.findViewById<View>(R.id.day_btn) as AppCompatButton?
        mArchiveButton = v.findViewById<View>(R.id.archive_btn) as AppCompatButton?
        mShowArticlesButton = v.findViewById<View>(R.id.show_new_articles) as AppCompatButton?
        initListeners()
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        var actionBar: ActionBar? = (activity as AppCompatActivity?)!!.supportActionBar
        // Invalidating the options menu makes the host call onCreateOptionsMenu again, which
        // inflates menu_main because setHasOptionsMenu(true) was set in onCreateView.
        activity!!.supportInvalidateOptionsMenu()
        actionBar!!.setDisplayShowCustomEnabled(false)
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayUseLogoEnabled(true)
        actionBar.setHomeButtonEnabled(false)
        actionBar.setIcon(ContextCompat.getDrawable(activity!!, R.drawable.logo))
        actionBar.setDisplayShowHomeEnabled(true)

        // Saved state exists only on recreation; an empty or missing label under
        // FilterParam.Param24Hours leaves the layout's text in place.
        if (savedInstanceState != null) {
            val defStrDate = savedInstanceState.getString(FilterParam.Param24Hours)
            if (!TextUtils.isEmpty(defStrDate)) {
                m24HoursButton!!.text = defStrDate
            }
        }
        actionBar.setLogo(R.drawable.logo)
    }

    /**
     * Contributes no filter values: the returned Bundle is always empty.
     */
    override fun getFilterBundle(): Bundle {
        return Bundle()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_main, menu)
    }

    override fun onStart() {
        super.onStart()
    }

    private fun initListeners() {

    }

    fun resetPickersToInitialState() {
        // Restores only the text color of the two filter buttons; the show button's visibility and
        // the 24-hours label are left as they are.
        mArchiveButton!!.setTextColor(resources.getColor(R.color.button_text_color_normal))
        m24HoursButton!!.setTextColor(resources.getColor(R.color.button_text_color_normal))
    }

    @ReceiveEvents(name = [EventBusWithParams.SHOW_NEW_ARTICLES_BUTTON])
    private fun onMessageEvent(eventName: String, aNewArticlesCount: Int) {
        // Visibility follows this event's count, not the total: an event with 3 shows the button,
        // and a later one with 0 hides it even though the sum is still 3.
        mNewArticlesCount += aNewArticlesCount
        setShowButtonVisibility(aNewArticlesCount != 0)
    }

    fun setShowButtonVisibility(aIsVisible: Boolean) {
        val isToday = DateUtils.isToday(mFilterArchiveDate.time)
        // The picker checks come first, so an open dialog blocks any change; when the date is not
        // today the call does nothing, whatever aIsVisible is.
        if (mTimePickerFragment != null && mTimePickerFragment!!.isVisible) {
            return
        }
        if (mDatePickerFragment != null && mDatePickerFragment!!.isVisible) {
            return
        }

        if (isToday) {
            mShowArticlesButton!!.visibility = if (aIsVisible) View.VISIBLE else View.GONE
        }
    }
}
