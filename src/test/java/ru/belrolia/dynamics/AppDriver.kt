package ru.belrolia.dynamics

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.nio.file.Paths
import java.time.Duration
import newsserver.NewsServer
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import ru.belrolia.dynamics.model.menu.MenuItem
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.prefs
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app the way its host does under Robolectric: starts the news server stand-in,
 * launches activities from the intents the app itself starts, and lets the main looper run the
 * results that the app's background requests post to it.
 */
object AppDriver {

    /** The news server stand-in, reset to its data file; the device gets an ANDROID_ID as a real one has. */
    fun server(): NewsServer {
        // Statics go first, so the activities started later see singletons tied to this test's
        // application.
        resetStatics()
        // Set before any activity starts, so the app finds a non-empty ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // reset brings the server back to its data file, so each test starts from the same data.
        return NewsServer.start(Paths.get("stubs/server"), Paths.get("target/stub-keys")).also { it.reset() }
    }

    /**
     * Robolectric gives each test a new application, but static state stays in the JVM: point the
     * app's singletons back at the new application, as a fresh process would have them.
     */
    private fun resetStatics() {
        // Reads a private field by reflection. target stays null for static fields.
        fun set(cls: Class<*>, name: String, value: Any?, target: Any? = null) =
            cls.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
        set(ru.belrolia.dynamics.prefs.UserAppPreference::class.java, "mPreferences", null)
        set(ru.belrolia.dynamics.prefs.UserAppPreference::class.java, "mEditor", null)
        set(ru.belrolia.dynamics.util.LocaleHelper::class.java, "cachedResources", null, ru.belrolia.dynamics.util.LocaleHelper)
        // Clears the DroidParts dependency state left over from the previous test's application.
        org.droidparts.inner.reader.DependencyReader.tearDown()
        // The EventBus receivers, sticky events and handler are static. Left alone, receivers from
        // earlier tests would get this test's events.
        val bus = org.droidparts.bus.EventBus::class.java
        (bus.getDeclaredField("eventNameToReceivers").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // FileProvider keeps its roots, and so each test's files dir, in a static cache.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        (bus.getDeclaredField("stickyEvents").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        set(bus, "handler", null)
        val app = RuntimeEnvironment.getApplication()
        // New entry managers on this test's application, as a fresh process would build them.
        ru.belrolia.dynamics.http.LoadDataManager.INSTANCE.articleEntryManager = ru.belrolia.dynamics.db.ArticleEntryManager(app)
        ru.belrolia.dynamics.http.LoadDataManager.INSTANCE.newsLineEntryManager = ru.belrolia.dynamics.db.NewsLineEntryManager(app)
        // In-memory caches outlive a test. Clearing them makes the app load feeds and lines again.
        ru.belrolia.dynamics.runnable.GetFeeds.feedsData.clear()
        ru.belrolia.dynamics.prefs.lineCache.clear()
        // An empty cache makes currentPlayerId fall back to the stored id.
        ru.belrolia.dynamics.onesignal.playerId = ""
        ru.belrolia.dynamics.fragments.LangChangeFragment.changed = false
    }

    /** A returning user: the first launch and the current policy are behind them. */
    fun returningUser() {
        // Throws if the preferences singleton has not been created for this application.
        UserAppPreference.instance!!.setFirstLaunchKey(false)
        // commit writes synchronously, so the values are in place before the first activity reads
        // them.
        prefs().edit().putBoolean("POLICY_AGREED", true).putLong("KEY_POLICY_DATE", 20240601).commit()
    }

    /** The app's start from EnterActivity (with [intent]) up to the tabs screen showing its news list. */
    fun startToTabs(intent: Intent? = null): TabsActivity {
        // EnterActivity only starts the next activity, and next launches it as the host would.
        val tabs = next(launch(EnterActivity::class.java, intent)) as TabsActivity
        // More than one item means the list has loaded. A failure message lists the visible texts.
        check(waitUntil { (tabs.findViewById<RecyclerView>(R.id.list_recycler_view)?.adapter?.itemCount ?: 0) > 1 }) { "no news: ${texts(tabs)}" }
        return tabs
    }

    /** The drawer row of the menu item [id] (DrawerWrapper's ids: 10 news, 20 my feeds, 40 notifications, …). */
    fun drawerRow(activity: Activity, id: Int): View {
        val menu = activity.findViewById<RecyclerView>(R.id.listView_mainmenu)
        // Only attached rows are searched, so the item must be laid out. first throws
        // NoSuchElementException otherwise.
        return (0 until menu.childCount).map { menu.getChildAt(it) }.first { (it.tag as? MenuItem)?.id == id }
    }

    /** Taps the drawer item [id] and lets the app's delayed selection and fragment change run. */
    fun drawer(activity: Activity, id: Int) {
        drawerRow(activity, id).performClick()
        // 500 ms of looper time runs the app's delayed posts without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Runs the main looper until [done] holds or [timeoutMs] passes; returns whether it held. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // idle runs only what is due now. Background results arrive in real time, hence the
            // short sleeps between checks.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // Checked after done, so a condition that holds at the deadline still counts.
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /**
     * setup takes the activity through create, start, post-create, resume and visible, in that
     * order.
     */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The next activity [from] started (waiting for it), created and resumed like the host does. */
    fun next(from: Activity, timeoutMs: Long = 15000): Activity {
        var intent: Intent? = null
        // peek leaves the intent in place; it is taken only once one has appeared.
        check(waitUntil(timeoutMs) { shadowOf(from).peekNextStartedActivity() != null }) {
            "${from.javaClass.simpleName} started nothing; it shows: ${texts(from)}"
        }
        intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<Activity>
        return launch(cls, intent)
    }

    /** The texts of the visible text views of [activity], in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        // isShown checks every ancestor, so hidden views and everything under them are skipped.
        if (!view.isShown) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString().trim()) else emptyList()
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }
}
