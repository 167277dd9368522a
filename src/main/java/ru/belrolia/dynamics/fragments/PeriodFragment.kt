/*
 * Filter screen that inflates the period layout and switches the action bar to custom-view mode
 * with an up arrow. Pressing up pops the fragment back stack when it has entries. The filter it
 * reports is always an empty Bundle.
 */
package ru.belrolia.dynamics.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import ru.belrolia.dynamics.R

class PeriodFragment : BaseFilterFragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val rootView = inflater.inflate(R.layout.period_filter, container, false)
        initListeners()

        return rootView
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val actionBar = (activity as AppCompatActivity).supportActionBar
        // Asking the activity to rebuild its options menu makes the bar reflect this fragment's
        // menu state.
        activity!!.supportInvalidateOptionsMenu()
        actionBar!!.setDisplayShowCustomEnabled(true)
        actionBar.setTitle(R.string.search_hint)
        // setDisplayOptions replaces all display flags with SHOW_CUSTOM alone. The calls that
        // follow turn individual flags back on or off, so this line must come before them.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)
        // The title set above is hidden here, so only the custom view shows.
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setHomeButtonEnabled(true)
    }


    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        if (itemId == android.R.id.home) {
            val fragmentManager = fragmentManager
            // Popping happens only when the back stack has entries. In every case the item is then
            // passed to the superclass.
            if (fragmentManager!!.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
            }
        }

        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Each call returns a new, empty Bundle, so this screen adds no filter values.
     */
    override fun getFilterBundle(): Bundle {
        return Bundle()
    }

    private fun setSearchTextColour(searchView: SearchView) {
        // Finds the platform search field by resource name at runtime, then makes its text white
        // and sets the keyboard action to Search.
        val theTextArea = searchView.findViewById<View>(searchView.context.resources.getIdentifier("android:id/search_src_text", null, null)) as EditText
        theTextArea.setTextColor(Color.WHITE)
        theTextArea.imeOptions = EditorInfo.IME_ACTION_SEARCH
    }


    private fun initListeners() {

    }

}
