/*
 * Builds a plain-text diagnostic report and hands it to the system share sheet. getInfo assembles
 * the report from preferences, helper utilities and push-service identifiers. share calls getInfo
 * again, so every share carries values read at that moment.
 */
package ru.belrolia.dynamics.viewmodel

import android.content.Context
import android.content.Intent
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.externalUtils.FlurryUtils
import ru.belrolia.dynamics.externalUtils.ParseUtils
import ru.belrolia.dynamics.onesignal.getCurrentPlayerId
import ru.belrolia.dynamics.onesignal.externalUserId
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.network.NetworkHelper

internal class DebugInfoViewModelDefault : DebugInfoViewModel {

    /**
     * Sections are appended in a fixed order. Each one is a label line and its value, with a blank
     * line between sections. The version section puts the code version in parentheses after the
     * app version, as in "1.2 (34)".
     */
    override fun getInfo(context: Context): String {
        var result = ""

        result += LocaleHelper.getString(R.string.settings_about_version)
        result += "\n" + ParseUtils.getAppVersion(context)
        result += " (" + ParseUtils.getCodeVersion(context) + ")"

        result += "\n\n"
        result += "Device Id:\n"
        result += FlurryUtils.getDeviceId(context)

        result += "\n\n"
        result += "User login:\n"
        // The non-null assertion throws if UserAppPreference has no instance yet, so the report
        // can only be built after preferences are set up.
        result += UserAppPreference.getInstance()!!
            .loginStringKey

        result += "\n\n"
        result += "Player Id:\n"
        result += getCurrentPlayerId()

        result += "\n\n"
        result += "External User Id:\n"
        result += externalUserId

        result += "\n\n"
        result += "Language:\n"
        result += LocaleHelper.getLanguage(context)

        result += "\n\n"
        result += "User agent:\n"
        result += NetworkHelper.getUserAgent()

        return result
    }

    /**
     * Builds an ACTION_SEND intent with text/plain type and the report as EXTRA_TEXT.
     */
    override fun share(context: Context) {
        val shareIntent = Intent()
        shareIntent.type = "text/plain"
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, getInfo(context))

        // Wrapping the intent in a chooser makes the user pick a target app each time, under the
        // title "Debug info".
        context.startActivity(Intent.createChooser(shareIntent, "Debug info"))
    }

}
