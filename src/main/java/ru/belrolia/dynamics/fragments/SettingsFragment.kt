/*
 * Shows the push-notification and language settings screen, mirroring four switches from
 * UserAppPreference and sending each user change to the server through
 * LoadDataManager.INSTANCE.updateSettings. onCreateView restores the switch states from
 * preferences first and only then attaches listeners, so restoring sends nothing. Each listener
 * writes its preference and sends its key with "1" or "0". The all-news switch overrides the
 * my-news and my-flashes switches, locking them while it is on, and a SETTINGS_UPDATE bus event
 * re-reads the preferences into the switches.
 */
package ru.belrolia.dynamics.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.rey.material.widget.Switch

import org.droidparts.annotation.bus.ReceiveEvents

import ru.belrolia.dynamics.AboutActivity
import ru.belrolia.dynamics.EnterActivity
import ru.belrolia.dynamics.LangActivity
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.db.NewsLineEntryManager
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper

import rx.Observer

/**
 * Also acts as the Observer passed to every LoadDataManager.INSTANCE.updateSettings call here, so server
 * failures show up as a toast in onError.
 */
class SettingsFragment : BaseTabFragment(), Observer<Any> {

    /*UI*/
    var myNews: Switch? = null
    var promoSwitch: Switch? = null
    var allNews: Switch? = null
    var myFlashes: Switch? = null
    var promoLayout: View? = null
    var promoSwitchText: TextView? = null
    var selectedLang: TextView? = null

    /**
     * This tab supplies no selected feed.
     */
    override val fragmentFeedSelected: Feed?
        get() = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View = inflater.inflate(R.layout.fragment_settings, container, false)
        promoLayout = root.findViewById(R.id.promo_settings_container)
        promoSwitch = root.findViewById(R.id.promo_switch)
        promoSwitchText = root.findViewById(R.id.promo_settings_text)
        // The promo row shows only when LoadDataManager.promoFirst is set, and its label then
        // becomes the row text.
        promoLayout!!.visibility = if (LoadDataManager.promoFirst == null) View.GONE else View.VISIBLE
        if (LoadDataManager.promoFirst != null) promoSwitchText!!.text = LoadDataManager.promoFirst!!.label
        root.findViewById<View>(R.id.about_btn).setOnClickListener {
            val intent = Intent(context, AboutActivity::class.java)
            context!!.startActivity(intent)
        }
        root.findViewById<View>(R.id.lang_sett).setOnClickListener {
            val intent = Intent(activity, LangActivity::class.java)
            intent.putExtra(LangActivity.SHOW_BACK_PARAM, true)
            startActivity(intent)
        }

        selectedLang = root.findViewById(R.id.selected_lang)
        selectedLang!!.text = LocaleHelper.getLanguageStr(activity!!)

        myNews = root.findViewById(R.id.my_news)
        allNews = root.findViewById(R.id.all_news)
        myFlashes = root.findViewById(R.id.my_flashes)

        // Restores saved states before any listener is attached below, so these setChecked calls
        // never reach updateSettings.
        promoSwitch!!.setChecked(UserAppPreference.getInstance()!!.settingPromoNews)
        myNews!!.setChecked(UserAppPreference.getInstance()!!.settingMyNews)
        allNews!!.setChecked(UserAppPreference.getInstance()!!.settingAllNews)
        myFlashes!!.setChecked(UserAppPreference.getInstance()!!.settingMyFlashes)
        // All-news on wins over the stored my-news and my-flashes values: both show unchecked and
        // locked even if their preferences hold true.
        if (allNews!!.isChecked) {
            myNews!!.setChecked(false)
            myFlashes!!.setChecked(false)
            myNews!!.setEnabled(false)
            myFlashes!!.setEnabled(false)
        } else {
            myNews!!.setEnabled(true)
            myFlashes!!.setEnabled(true)
        }


        // Only an enabled switch saves the change and sends lightningPushes. A disabled one is
        // forced back off without animation, so a locked switch never saves or sends a value. For
        // example, isOn = true sends "1".
        myFlashes!!.setOnCheckedChangeListener{ switch, isOn ->
            if(switch.isEnabled) {
                UserAppPreference.getInstance()!!.settingMyFlashes = isOn
                LoadDataManager.INSTANCE.updateSettings(context!!, this, "lightningPushes", "" + if (isOn) 1 else 0)
            }else{
                switch.setCheckedImmediately(false)
            }
        }


        // Both branches change the dependent switches' checked state while they are still enabled,
        // and their listeners act only while enabled. Turning all-news on unchecks them and then
        // locks them. Turning it off unlocks them and then checks both. The all-news value is then
        // saved and sent as allnewsPushes.
        allNews!!.setOnCheckedChangeListener{ view, isOn ->
            if (isOn) {
                myNews!!.setChecked(false)
                myFlashes!!.setChecked(false)
                myNews!!.setEnabled(false)
                myFlashes!!.setEnabled(false)
            } else {
                myNews!!.setEnabled(true)
                myFlashes!!.setEnabled(true)
                myNews!!.setChecked(true)
                myFlashes!!.setChecked(true)
            }
            UserAppPreference.getInstance()!!.settingAllNews = isOn
            LoadDataManager.INSTANCE.updateSettings(context!!, this, "allnewsPushes", "" + if (isOn) 1 else 0)
        }

        // Same enabled guard as myFlashes, sent under the tapesPushes key.
        myNews!!.setOnCheckedChangeListener{ switch, isOn ->
            if(switch.isEnabled) {
                UserAppPreference.getInstance()!!.settingMyNews = isOn
                LoadDataManager.INSTANCE.updateSettings(context!!, this, "tapesPushes", "" + if (isOn) 1 else 0)
            }else {
                switch.setCheckedImmediately(false)
            }
        }



        // Same enabled guard, sent under the promoTag key.
        promoSwitch!!.setOnCheckedChangeListener { s,value ->
            if(s.isEnabled) {
                UserAppPreference.getInstance()!!.settingPromoNews = value
                LoadDataManager.INSTANCE.updateSettings(context!!, this, promoTag, "" + if (value) 1 else 0)
            }else s.setCheckedImmediately(false)
            }


        return root
    }


    /**
     * Re-applies stored preferences to the switches. If the view has not been created yet, the
     * null switches throw, the exception is swallowed and nothing changes.
     */
    fun updateSettings() {
        try {
            promoSwitch!!.setChecked(UserAppPreference.getInstance()!!.settingPromoNews)
            myNews!!.setChecked(UserAppPreference.getInstance()!!.settingMyNews)
            allNews!!.setChecked(UserAppPreference.getInstance()!!.settingAllNews)
            myFlashes!!.setChecked(UserAppPreference.getInstance()!!.settingMyFlashes)
        } catch (ex: Exception) {

        }

    }

    private fun logout(clean: Boolean) {
        if (clean) {
            UserAppPreference.getInstance()!!.tokenStringKey = ""
            UserAppPreference.getInstance()!!.passStringKey = ""
        }
        NewsLineEntryManager(context).delete()
        // goto EnterActivity
        val intent = Intent(context, EnterActivity::class.java)
        // clear the activities above EnterActivity and start it in a new task
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        activity!!.finish()
    }

    /**
     * Fires on the SETTINGS_UPDATE bus event. The event data is not read, only the stored
     * preferences.
     */
    @ReceiveEvents(name = [EventBusWithParams.SETTINGS_UPDATE])
    private fun onMessageEvent(eventName: String, eventData: String) {
        updateSettings()

    }


    /**
     * Successful results are ignored; only onError gives feedback.
     */
    override fun onNext(o: Any?) {}

    override fun onCompleted() {

    }

    override fun onError(e: Throwable) {
        Toast.makeText(context, e.localizedMessage, Toast.LENGTH_SHORT).show()
    }

    override fun getFilterBundle(): Bundle? {
        return null
    }

    companion object {

        /**
         * Key under which the promo switch value is sent to updateSettings.
         */
        val promoTag: String
            get() {
                return "spiefPushes"
            }
    }
}
