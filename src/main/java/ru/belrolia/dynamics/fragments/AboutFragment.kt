package ru.belrolia.dynamics.fragments

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.activity.ActivityDebugInfo
import ru.belrolia.dynamics.events.UpdateTitleTabActivity
import ru.belrolia.dynamics.externalUtils.ParseUtils
import ru.belrolia.dynamics.onesignal.getCurrentPlayerId
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.openWeb

class AboutFragment : BaseRiaFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.activity_about,
                container, false)

        val language = LocaleHelper.getLanguage(context)

        val iconView = fragmentView.findViewById<View>(R.id.splash_logo)
        iconView.setOnLongClickListener { v ->
                startActivity(
                        Intent(v.context, ActivityDebugInfo::class.java))
            true
        }

        // The saved language is set before any LocaleHelper.getString call below reads the texts.
        LocaleHelper.setLocale(context!!, language)
        // The line reads "<label> 1.2.3 (45)", with versionName and then versionCode in brackets;
        // either part is empty if the package lookup fails.
        val version = LocaleHelper.getString(R.string.settings_about_version) +
                " " + ParseUtils.getAppVersion(context!!) +
                " (" + ParseUtils.getCodeVersion(context!!) + ")"

        (fragmentView.findViewById<View>(R.id.about_app_version) as TextView).text = version
        (fragmentView.findViewById<View>(R.id.about_app_user_id) as TextView).text =
                getCurrentPlayerId()
        (fragmentView.findViewById<View>(R.id.about_app_copyright) as TextView).text = LocaleHelper.getString(R.string.settings_about_copyright)
        (fragmentView.findViewById<View>(R.id.about_text) as TextView).text = LocaleHelper.getString(R.string.settings_about_text)

        val privacyView = fragmentView.findViewById<TextView>(R.id.privacy_policy)
        val terms = fragmentView.findViewById<TextView>(R.id.using_rules)
        val handshake = UserAppPreference.getInstance()!!.handshake
        val grpcFeedback: TextView = fragmentView.findViewById(R.id.grpcFeedback)
        val cookiePolicy: TextView = fragmentView.findViewById(R.id.cookiePolicy)
        val cookie = handshake?.gdpr?.cookie
        // Visibility guards the click handlers: a GONE view can't be tapped, so the handshake!!
        // inside them runs only when the URL is non-blank, which also means the handshake is
        // non-null.
        cookiePolicy.visibility = if (cookie.isNullOrBlank()) View.GONE else View.VISIBLE
        val feedbackWeb = handshake?.gdpr?.feedback_web
        grpcFeedback.visibility = if (feedbackWeb.isNullOrBlank()) View.GONE else View.VISIBLE
        cookiePolicy.setOnClickListener {
            openWeb(requireContext(), handshake!!.gdpr.cookie)
        }
        grpcFeedback.setOnClickListener {
            openWeb(requireContext(), handshake!!.gdpr.feedback_web)
        }
        privacyView.visibility =  if (handshake?.gdpr?.privacy.isNullOrBlank()) View.GONE else View.VISIBLE
        // Only the privacy link gets an underline here; the cookie and feedback links keep the
        // styling from the layout.
        privacyView.paintFlags = privacyView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        privacyView.setOnClickListener {
            openWeb(requireContext(), handshake!!.gdpr.privacy)
        }
        Log.d(TAG, "getPlayerId():${getCurrentPlayerId()}")

        // Posted under the event's class simple name, so any consumer registered for
        // UpdateTitleTabActivity receives the About title.
        UpdateTitleTabActivity(LocaleHelper.getString(R.string.settings_about_title)).post()
        return fragmentView
    }

    companion object {
        private const val TAG: String = "AboutFragment"
    }
}
