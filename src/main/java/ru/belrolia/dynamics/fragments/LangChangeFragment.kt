/*
 * Shows five language choices, checks the one matching the current locale, and applies a new
 * locale when the user picks another. On creation it applies the saved locale, copies the
 * resulting layout direction to both the fragment root and the activity window, and checks a
 * button before attaching the listener, so the initial check does not fire it. A selection sets
 * the locale, retitles the action bar, raises the shared changed flag, clears the policy agreement
 * and asks the host to apply the change. The host must be an AppCompatActivity with an action bar,
 * and a LangActivity when a language is picked.
 */
package ru.belrolia.dynamics.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.Fragment
import ru.belrolia.dynamics.LangActivity
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.prefs.KEY_POLICY_AGREED
import ru.belrolia.dynamics.prefs.prefs
import ru.belrolia.dynamics.prefs.set
import ru.belrolia.dynamics.util.LocaleHelper

class LangChangeFragment : Fragment() {

    var rootView: View? = null
    var radioGroup: RadioGroup? = null

    var radioGroupOnCheckedChangeListener: RadioGroup.OnCheckedChangeListener =
            RadioGroup.OnCheckedChangeListener {
                _, i ->
                LocaleHelper.setLocale(activity!!, LocaleHelper.getStringResourceByName(i, activity!!))
                (activity as AppCompatActivity).supportActionBar!!.setTitle(LocaleHelper.getString(R.string.choose_lang_title))
                // The flag lives in the companion, so every instance and other Java callers see
                // the same value.
                changed = true
                // Picking any language resets the stored policy agreement to false.
                prefs()[KEY_POLICY_AGREED] = false
                (activity as LangActivity).applyLangChange()
            }

    companion object {
        @JvmField
        var changed: Boolean = false
    }

    fun applyLayoutDirection() {
        LocaleHelper.setLocale(activity!!, LocaleHelper.getLanguage(activity))
        val actionBar = (activity as AppCompatActivity).supportActionBar
        // The direction is read from the fragment's configuration after setLocale and written to
        // both the root and the window decor view, so the two stay in step.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            rootView!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
            activity!!.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            rootView!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
            activity!!.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        // Invalidating the options menu makes the action bar rebuild its items under the new
        // direction.
        actionBar?.invalidateOptionsMenu()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_lang_change, null)

        radioGroup = rootView!!.findViewById(R.id.lang_change_radio_group)

        val enRadioButton: AppCompatRadioButton = rootView!!.findViewById(R.id.en)
        val arRadioButton: AppCompatRadioButton = rootView!!.findViewById(R.id.ar)
        val esRadioButton: AppCompatRadioButton = rootView!!.findViewById(R.id.es)
        val zhRadioButton: AppCompatRadioButton = rootView!!.findViewById(R.id.zh)
        val faRadioButton: AppCompatRadioButton = rootView!!.findViewById(R.id.fa)

        applyLayoutDirection()

        var chosenRadioButtonId: Int = when (LocaleHelper.getLanguage(context)) {
            "en" -> R.id.en
            "es" -> R.id.es
            "ar" -> R.id.ar
            "zh" -> R.id.zh
            "fa" -> R.id.fa
            else -> -1
        }
        // Codes outside the five listed map to -1 and fall back to English; for example, "de" ends
        // up checking R.id.en.
        if (chosenRadioButtonId == -1) {
            chosenRadioButtonId = R.id.en
        }
        radioGroup!!.check(chosenRadioButtonId)
        radioGroup!!.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener)


        enRadioButton.setText(R.string.lang_en)
        esRadioButton.setText(R.string.lang_es)
        zhRadioButton.setText(R.string.lang_zh)
        arRadioButton.setText(R.string.lang_ar)
        faRadioButton.setText(R.string.lang_fa)

        // This passes the resolved button id rather than the stored code, so a fallback to English
        // is applied as the locale too.
        LocaleHelper.setLocale(activity!!, LocaleHelper.getStringResourceByName(chosenRadioButtonId, activity!!))

        return rootView
    }
}
