package ru.belrolia.dynamics.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.onesignal.OneSignal

/**
 * Opens [url] in an app that can view it. A null or blank url, or no app to open it, does
 * nothing.
 */
fun openWeb(context: Context, url: String?) {
    if (url.isNullOrBlank()) return
    // Trimmed so surrounding whitespace does not end up in the parsed Uri.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()))
    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, otherwise
    // startActivity throws.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * Asks the user, through OneSignal, for permission to post notifications (a runtime permission
 * from Android 13 on).
 */
fun requestPushNotificationPermission() {
    OneSignal.promptForPushNotifications()
}
