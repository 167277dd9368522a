/*
 * Drives the app under Robolectric through push-related flows: changing a feed's push subscription
 * from the drawer's notifications screen and from the news-list bell, the grouped-notifications
 * setting, and receiving and opening a push. Each UI test first calls AppDriver.server() so that
 * requests can be read back, then reaches the tabs screen through tabs(), and waits for
 * asynchronous results with waitUntil or waitFor. A push is simulated by building OneSignal's own
 * notification and event objects through reflection and passing them to the app's receiver, so the
 * app's own notification-posting code runs. The last two tests call static helpers on
 * NewsListFragment directly, with no activity.
 */
package ru.belrolia.dynamics

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.onesignal.OSNotification
import com.onesignal.OSNotificationAction
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.rey.material.widget.Switch
import java.time.Duration
import java.util.TimeZone
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.belrolia.dynamics.AppDriver.drawer
import ru.belrolia.dynamics.AppDriver.launch
import ru.belrolia.dynamics.AppDriver.next
import ru.belrolia.dynamics.AppDriver.texts
import ru.belrolia.dynamics.AppDriver.waitUntil
import ru.belrolia.dynamics.fragments.NewsListFragment
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.model.menu.MenuItem
import ru.belrolia.dynamics.onesignal.OneSignalBackgroundDataReceiver
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.prefs

/** Issue 12 (jobs J12, J13, J24): push subscriptions, grouped notifications, opening a push. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {

    /** From the app's start (language chosen, policy agreed before) to the news list. */
    private fun tabs(intent: Intent? = null): TabsActivity {
        // Marks the user as returning, so start-up skips the language and policy screens and
        // reaches TabsActivity; calling tabs() again later starts the app anew, which is how a
        // restart is simulated.
        AppDriver.returningUser()
        return AppDriver.startToTabs(intent)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun sheet(activity: Activity, row: Int) {
        // The sheet is taken as the last fragment that is a DialogFragment whose view already
        // exists, so a sheet that was added but not yet created is not chosen; waitFor retries
        // until one is.
        val sheet = waitFor { (activity as AppCompatActivity).supportFragmentManager.fragments.lastOrNull { it is DialogFragment && it.view != null } }
        sheet.requireView().findViewById<View>(row).performClick()
    }

    /**
     * Polls through waitUntil and stores each result of get, so the value that ended the wait is
     * the one returned; if waitUntil gives up, check throws IllegalStateException instead of
     * returning null.
     */
    private fun <T> waitFor(get: () -> T?): T { var v: T? = null; check(waitUntil { get().also { v = it } != null }); return v!! }

    /**
     * Robolectric records which resource a drawable was loaded from, so icons are compared by
     * resource id rather than by pixels.
     */
    private fun resId(v: ImageView) = shadowOf(v.drawable).createdFromResId

    @Test
    fun subscriptionFromNotificationsScreenAndBell_staysAfterRestart_refusalKeepsIcon() {
        val server = AppDriver.server()
        // a logged-in user: the stand-in forgets the session when restarted, which gives the refusal below
        UserAppPreference.instance!!.tokenStringKey = server.login("alice", "wonderland1")
        val tabs = tabs()
        drawer(tabs, 40)
        val list = tabs.findViewById<RecyclerView>(R.id.fragment_push_feeds_list)
        // Looked up afresh on each call by the Feed in the row's tag, because the RecyclerView may
        // rebind or replace the row view after the subscription changes.
        fun row() = waitFor { (0 until (list.childCount)).map { list.getChildAt(it) }.firstOrNull { (it.tag as? Feed)?.sid == "world-en" } }
        row().performClick()
        sheet(tabs, R.id.modal_bottom_sheet_change_push_feeds_change_to_all_group)
        // Waits until the looked-up row shows the gray all-news icon, then reads the last
        // subscriptions request, whose form must name the feed and the chosen group.
        check(waitUntil { resId(row().findViewById(R.id.item_push_feeds_state_image_view)) == R.drawable.ic_notifications_all_gray })
        val sent = server.received().last { it.path == "/api/v3/subscriptions" }
        assertEquals(listOf("world-en", "allnews"), listOf(sent.form["feed"], sent.form["notification"]))

        // restart: the bell on the news list shows the stored state; change it there to breaking only
        val again = tabs()
        val bell = again.findViewById<FloatingActionButton>(R.id.buttonFloat)
        // After the restart the bell shows the all-news icon for the stored subscription.
        assertEquals(R.drawable.ic_notifications_all, resId(bell))
        bell.performClick()
        sheet(again, R.id.modal_bottom_sheet_change_push_feeds_change_to_breaking_group)
        check(waitUntil { resId(bell) == R.drawable.ic_notifications_flash })
        assertEquals("breakingnews", server.received().last { it.path == "/api/v3/subscriptions" }.form["notification"])

        // refusal: the error is shown, the bell and the stored state stay
        server.reset()
        // With the server reset, this change is refused, and the toast text must contain 401.
        bell.performClick()
        sheet(again, R.id.modal_bottom_sheet_change_push_feeds_change_to_none_group)
        check(waitUntil { ShadowToast.getTextOfLatestToast()?.contains("401") == true }) { "toast: ${ShadowToast.getTextOfLatestToast()}" }
        // A refused change leaves both the bell icon and the stored notification value of the feed
        // at breaking only.
        assertEquals(R.drawable.ic_notifications_flash, resId(bell))
        assertEquals("breakingnews", UserAppPreference.instance!!.feeds!!.feeds.first { it.sid == "world-en" }.notification)
    }

    @Test
    fun groupedNotificationsSwitch_onBothScreens_storedAndHonoured() {
        AppDriver.server()
        val tabs = tabs()
        // Opens the select-feed sheet from the toolbar menu; its switch is found through the
        // fragment's tag and starts checked.
        shadowOf(tabs).clickMenuItem(R.id.menu_action_toolbar_select_feed)
        val sheetSwitch = waitFor { (tabs.supportFragmentManager.findFragmentByTag("SelectFeedDialogFragment") as DialogFragment?)?.view?.findViewById<Switch>(R.id.group_notifications) }
        assertTrue(sheetSwitch.isChecked)
        sheetSwitch.toggle() // what a tap does (rey Switch.onTouchEvent → toggle); performClick does not toggle it
        // The toggle writes the setting at once, and the switch on the drawer screen below must
        // read that same stored false.
        assertEquals(false, UserAppPreference.instance!!.getSettingGroupedNotifications())
        (tabs.supportFragmentManager.findFragmentByTag("SelectFeedDialogFragment") as DialogFragment).dismiss()
        drawer(tabs, 40)
        val screenSwitch = waitFor { tabs.findViewById<Switch>(R.id.group_notifications) }
        assertEquals(false, screenSwitch.isChecked)

        // Each push is its own notification: separate with the switch off, one group with a summary when on.
        val nm = shadowOf(tabs.getSystemService(NotificationManager::class.java))
        // Two pushes with different article_id values, so each one posts its own notification.
        push("one", JSONObject().put("article_id", 1001)); push("two", JSONObject().put("article_id", 1002))
        // With grouping off, neither notification has a group.
        assertEquals(listOf<String?>(null, null), nm.allNotifications.map { it.group })
        // Cleared so that the next assertions see only the pushes sent with grouping on.
        tabs.getSystemService(NotificationManager::class.java).cancelAll()
        screenSwitch.toggle()
        assertEquals(true, UserAppPreference.instance!!.getSettingGroupedNotifications())
        push("one", JSONObject().put("article_id", 1001)); push("two", JSONObject().put("article_id", 1002))
        // With grouping on, both pushes join the group news and a summary is added; sorting the
        // summary flags to false, false, true shows that exactly one of the three is the summary.
        assertEquals(listOf("news", "news", "news"), nm.allNotifications.map { it.group })
        assertEquals(listOf(false, false, true), nm.allNotifications.map { NotificationCompat.isGroupSummary(it) }.sorted())
    }

    /** A OneSignal notification from an FCM-style payload, built with the library's own (package-private) parser. */
    private fun osNotification(title: String, data: JSONObject): OSNotification {
        // The custom field is a JSON string, not a nested object, because it is built with
        // toString(); the data goes under its a key, with an id under i.
        val payload = JSONObject().put("title", title).put("alert", title).put("custom", JSONObject().put("i", "n-1").put("a", data).toString())
        // The constructor that takes a JSONObject is not public, so it is opened through
        // reflection.
        return OSNotification::class.java.getDeclaredConstructor(JSONObject::class.java).apply { isAccessible = true }.newInstance(payload)
    }

    /** A push arriving: OneSignal hands it to the app's receiver, which posts the app's own notification. */
    private fun push(title: String, data: JSONObject) {
        val app = RuntimeEnvironment.getApplication()
        // OSNotificationController is not public, so it is loaded by name and built through
        // reflection with the application context, the notification, an empty JSON object, false,
        // true and a null Long.
        val controllerCls = Class.forName("com.onesignal.OSNotificationController")
        val controller = controllerCls.getDeclaredConstructor(Context::class.java, OSNotification::class.java, JSONObject::class.java,
            Boolean::class.java, Boolean::class.java, java.lang.Long::class.java).apply { isAccessible = true }
            .newInstance(app, osNotification(title, data), JSONObject(), false, true, null)
        val event = OSNotificationReceivedEvent::class.java.getDeclaredConstructor(controllerCls, OSNotification::class.java)
            .apply { isAccessible = true }.newInstance(controller, osNotification(title, data))
        // Calls the app's receiver directly, as the library would on arrival; its notifications go
        // to the system NotificationManager, which Robolectric's shadow records.
        OneSignalBackgroundDataReceiver().remoteNotificationReceived(app, event)
    }

    @Test
    fun openingAPush_ownNotificationAndOpenedHandler_leadToThePushDialog() {
        // Fixes the default zone so that the times formatted from pub_dt in the dialog match the
        // expected strings on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        AppDriver.server()
        val app = RuntimeEnvironment.getApplication()
        val data = JSONObject().put("article_id", 1001).put("priority", 1).put("pub_dt", 1718100000)
        val title = "Storm closes northern ports for a second day"

        push(title, data)
        // single fails unless exactly one non-summary notification was posted.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single { !NotificationCompat.isGroupSummary(it) }
        // The PendingIntent's saved intent is what a tap would send: EnterActivity, with the
        // article as a JSON string extra.
        val tapIntent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(EnterActivity::class.java.name, tapIntent.component!!.className)
        assertEquals(title, JSONObject(tapIntent.getStringExtra("article")!!).getString("title"))

        // opened: MyApplication's handler starts EnterActivity the same way
        val handler = OneSignal::class.java.getDeclaredField("notificationOpenedHandler").apply { isAccessible = true }.get(null) as OneSignal.OSNotificationOpenedHandler
        handler.notificationOpened(OSNotificationOpenedResult(osNotification(title, data), OSNotificationAction(OSNotificationAction.ActionType.Opened, null)))
        // Takes the intent that the handler started from the application context.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(EnterActivity::class.java.name, opened.component!!.className)
        assertEquals(1001, JSONObject(opened.getStringExtra("article")!!).getInt("article_id"))

        // the tap: start-up to the tabs screen, which shows the push dialog
        val tabs = tabs(tapIntent)
        val dialog = waitFor { tabs.supportFragmentManager.findFragmentByTag("PushOpenDialog")?.view }
        // The dialog's texts are the title and two times formatted in UTC from the push data.
        assertEquals(listOf(title, "11:06:24", "10:00"), texts(dialog))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.flash_icon).visibility)
        dialog.findViewById<View>(R.id.share).performClick()
        // The share button starts a chooser, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT.
        val share = shadowOf(tabs).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(title))
    }

    @Test
    fun notificationToTypeMapping() {
        fun feed(n: String?) = Feed().apply { notification = n }
        // allnews maps to 1 and breakingnews to 2, while null or any other value maps to 0; the
        // icons follow the same split.
        assertEquals(listOf(1, 2, 0, 0), listOf("allnews", "breakingnews", null, "weekly").map { feed(it).typePushSubscription })
        assertEquals(listOf(R.drawable.ic_notifications_all, R.drawable.ic_notifications_flash, R.drawable.ic_notifications_none, R.drawable.ic_notifications_none),
            listOf("allnews", "breakingnews", null, "weekly").map { NewsListFragment.getNotificationRes(feed(it)) })
    }

    @Test
    fun pushPayloadParsing() {
        // alert wins over title, and article_id comes back as a Long.
        val full = NewsListFragment.getArticleFromPushStrAndSaveToDb("""{"alert":"A","title":"T","article_id":7,"priority":2,"pub_dt":1718100000}""")
        assertEquals(listOf<Any?>("A", 7L, 2, 1718100000), listOf(full.title, full.id, full.priority, full.pubdate))
        // title when there is no alert; without priority the rest is left unset
        val partial = NewsListFragment.getArticleFromPushStrAndSaveToDb("""{"title":"T","article_id":8}""")
        assertEquals(listOf<Any?>("T", 8L, null, null), listOf(partial.title, partial.id, partial.priority, partial.pubdate))
        // Text that is not JSON gives an article with no title instead of an exception.
        assertNull(NewsListFragment.getArticleFromPushStrAndSaveToDb("not json").title)
    }
}
