package ru.belrolia.dynamics.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import org.json.JSONException
import org.json.JSONObject
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.prefs.UserAppPreference

/**
 * Shows the app's own notification for a received push.
 */
class NotificationUtils(context: Context?) {

    /**
     * Null only when no context is given and the application does not exist yet.
     * showNotificationMessage then does nothing.
     */
    private val mContext: Context? = context ?: MyApplication.instance

    /**
     * Shows a notification that opens [intent] with [data] as its "article" extra.
     *
     * The title is [title], or [appName] when it is empty; the text is the "alert" (or else
     * "title") value of [data] when [data] is a JSON object that has one. With the grouped
     * notifications setting on, the notification joins the group "news", whose summary has
     * [notificationId]. Each push has its own id, made from [notificationId] and [data]. Nothing is
     * shown when notifications are not permitted.
     */
    fun showNotificationMessage(data: String, appName: String, title: String?, intent: Intent, notificationId: Int) {
        val context = mContext ?: return

        intent.putExtra("article", data)
        // Shared by the PendingIntent request code and the notification id, so each push keeps its
        // own extras and does not replace another. For example, 100 + 42 gives 142. The same data
        // again gives the same id and replaces the earlier one.
        val id = notificationId + data.hashCode()
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val manager = NotificationManagerCompat.from(context)
        // Creating an existing channel again only updates its name, so doing it on every push is
        // allowed. The importance is fixed at first creation.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(appName)
                .build()
        )

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.splash_logo)
            .setContentTitle(if (title.isNullOrEmpty()) appName else title)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val text = textOf(data)
        if (!text.isNullOrEmpty()) {
            builder.setContentText(text)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }

        // Missing preferences count as the setting being off.
        val grouped = UserAppPreference.instance?.getSettingGroupedNotifications() == true
        if (grouped) {
            builder.setGroup(GROUP_KEY)
        }

        try {
            manager.notify(id, builder.build())
            if (grouped) {
                manager.notify(notificationId, NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.splash_logo)
                    .setContentTitle(appName)
                    .setGroup(GROUP_KEY)
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                    .build())
            }
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS was not granted.
            e.printStackTrace()
        }
    }

    private fun textOf(data: String): String? {
        return try {
            val json = JSONObject(data)
            (json.opt("alert") as? String).takeUnless { it.isNullOrEmpty() }
                ?: (json.opt("title") as? String).takeUnless { it.isNullOrEmpty() }
        } catch (e: JSONException) {
            // Data that is not a JSON object gives a notification with a title only.
            null
        }
    }

    companion object {
        private const val CHANNEL_ID = "news"
        private const val GROUP_KEY = "news"
    }
}
