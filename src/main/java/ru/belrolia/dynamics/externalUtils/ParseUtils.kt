/*
 * Helpers around the OneSignal push SDK and the installed package's version info: subscribe tags
 * the device with the user's login and current player ID and turns push on, while getAppVersion
 * and getCodeVersion read versionName and versionCode for display.
 */
package ru.belrolia.dynamics.externalUtils

import android.content.Context
import android.content.pm.PackageManager
import com.onesignal.OneSignal
import ru.belrolia.dynamics.onesignal.getCurrentPlayerId

object ParseUtils {
    val clientId: String
        get() = "YOUR_PARSE_CLIENT_KEY"

    val apId: String
        get() = "YOUR_PARSE_APP_ID"

    fun unSubscribe(aContext: Context) {
        try {
            try {
                aContext.packageManager.getPackageInfo(aContext.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A failing SDK call stops the remaining steps, and its exception is only printed, so the
     * caller never sees it.
     */
    fun subscribe(login: String) {
        try {
            OneSignal.sendTag("login", login)
            OneSignal.sendTag("userId", getCurrentPlayerId())
            OneSignal.disablePush(false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns an empty string if the package can't be found; otherwise the number as text, e.g.
     * versionCode 42 gives "42".
     */
    fun getCodeVersion(aContext: Context): String {
        var codeVersion = ""
        try {
            codeVersion = "${aContext.packageManager.getPackageInfo(aContext.packageName, 0).versionCode}"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return codeVersion
    }

    fun getAppVersion(aContext: Context): String {
        var appVersion = ""
        try {
            appVersion = aContext.packageManager.getPackageInfo(aContext.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return appVersion
    }
}
