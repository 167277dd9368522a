/*
 * Shows a dialog with a radio group for choosing a search mode. When the view is built, the button
 * matching the search type stored in UserAppPreference is checked. The caller's listener is
 * attached only after that, so it hears only the user's changes. showSearchFilterDialog builds the
 * dialog, stores the listener and shows it through the activity's supportFragmentManager. Acting
 * on the choice is left entirely to that listener.
 */
package ru.belrolia.dynamics.fragments.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.prefs.UserAppPreference

class SearchFilterDialog : DialogFragment() {
    var radioGroupOnCheckedChangeListener : RadioGroup.OnCheckedChangeListener? = null

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_filter_dialog, null)
        val dialog = dialog!!
        val window = dialog.window!!
        window.requestFeature(Window.FEATURE_NO_TITLE)
        val searchRadioGroup: RadioGroup = view.findViewById<View>(R.id.search_filter_radio_group) as RadioGroup
        // SEARCH_TYPE_ALL maps to phrase_coincidence, AND to all_words and OR to the_only_word.
        // Any other stored value leaves no button checked.
        if (UserAppPreference.getInstance()!!.getSearchTypeStringKey() == UserAppPreference.SEARCH_TYPE_ALL) {
            searchRadioGroup.check(R.id.phrase_coincidence)
        } else if (UserAppPreference.getInstance()!!.getSearchTypeStringKey() == UserAppPreference.SEARCH_TYPE_AND) {
            searchRadioGroup.check(R.id.all_words)
        } else if (UserAppPreference.getInstance()!!.getSearchTypeStringKey() == UserAppPreference.SEARCH_TYPE_OR) {
            searchRadioGroup.check(R.id.the_only_word)
        }
        // Attaching the listener after check() keeps the initial selection from firing it.
        searchRadioGroup.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener)
        return view
    }


    // Renamed on the JVM so it does not clash with the property setter
    @JvmName("setRadioGroupOnCheckedChangeListener1")
    fun setRadioGroupOnCheckedChangeListener(aListener: RadioGroup.OnCheckedChangeListener?) {
        radioGroupOnCheckedChangeListener = aListener
    }

     companion object {
         @JvmStatic
         fun showSearchFilterDialog(context: Context, aListener: RadioGroup.OnCheckedChangeListener?): DialogFragment {
             // The context must be an AppCompatActivity, or the cast throws ClassCastException.
             val dlg = SearchFilterDialog ()
             dlg.setRadioGroupOnCheckedChangeListener(aListener)
             dlg.show ((context as AppCompatActivity).supportFragmentManager, "SearchFilterDialog")
             return dlg
         }
     }
}
