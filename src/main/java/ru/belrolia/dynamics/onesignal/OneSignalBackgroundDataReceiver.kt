/*
 * Handles each incoming OneSignal remote notification by adding its title to the additional-data
 * JSON and turning that JSON into a string. It then shows a local notification through
 * NotificationUtils that opens EnterActivity. Passing null to complete tells the OneSignal SDK not
 * to display its own notification.
 */
package ru.belrolia.dynamics.onesignal

import android.content.Context
import android.content.Intent
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import org.json.JSONException
import ru.belrolia.dynamics.EnterActivity
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.NotificationUtils

class OneSignalBackgroundDataReceiver : OneSignal.OSRemoteNotificationReceivedHandler {

    private var notificationUtils: NotificationUtils? = null
    private val TAG = "OneSignalBackgroundDataReceiver"
    override fun remoteNotificationReceived(
        context: Context?,
        notificationReceivedEvent: OSNotificationReceivedEvent
    ) {
        val notification = notificationReceivedEvent.notification

        val appName = LocaleHelper.getString(R.string.app_name)

        val title = notification.title

        var additionalData = notification.additionalData

        try {
            additionalData?.put("title", title)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // If additionalData is null, the nullable toString yields the text "null".
        var data = additionalData.toString()

        val resultIntent = Intent(context, EnterActivity::class.java)
        // CLEAR_TASK together with NEW_TASK starts EnterActivity in a fresh task, clearing
        // whatever task was there.
        resultIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        notificationUtils = NotificationUtils(context)
        notificationUtils!!.showNotificationMessage(data, appName, title, resultIntent, 100500)
        notificationReceivedEvent.complete(null)
    }


}
