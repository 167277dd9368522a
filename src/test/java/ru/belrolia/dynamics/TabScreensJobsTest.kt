package ru.belrolia.dynamics

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.rey.material.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.belrolia.dynamics.AppDriver.launch
import ru.belrolia.dynamics.AppDriver.next
import ru.belrolia.dynamics.AppDriver.texts
import ru.belrolia.dynamics.AppDriver.waitUntil
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.prefs

/** Issue 14 (jobs J27, J28): the news-lines and settings tabs of the tabs screen. */
@RunWith(RobolectricTestRunner::class)
class TabScreensJobsTest {

    /** From the app's start (language chosen, policy agreed before) to the tabs screen, then the tab [index]. */
    private fun tab(index: Int): TabsActivity {
        // The server is created inside startToTabs's caller chain only through returningUser and
        // startToTabs, so the tab is chosen only after the tabs screen is up.
        AppDriver.returningUser()
        val tabs = AppDriver.startToTabs()
        select(tabs, index)
        return tabs
    }

    /**
     * Selects tab [index] on the tabs screen and then waits.
     */
    private fun select(tabs: TabsActivity, index: Int) {
        tabs.findViewById<TabLayout>(R.id.tabs).getTabAt(index)!!.select()
        // The condition never holds, so this only waits out the 500 given to waitUntil, leaving
        // the newly selected page time to lay out before the caller looks for its views.
        waitUntil(500) { false }
    }

    /**
     * Null when the list is not on screen or when no laid-out row shows [name]. Only attached
     * children are searched, so a row scrolled out of view also counts as absent.
     */
    private fun lineRow(tabs: TabsActivity, name: String): View? {
        val list = tabs.findViewById<RecyclerView>(R.id.list_recycler_view) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(name) }
    }

    @Test
    fun newsLines_addWithThreeCharacterRule_open_longPressRemove() {
        val server = AppDriver.server()
        val tabs = tab(1)
        tabs.findViewById<View>(R.id.buttonFloat).performClick()
        val add = next(tabs) as AddNewLineActivity
        val edit = add.findViewById<EditText>(R.id.edit_query)
        val addButton = add.addNewsLineMenuItem!!.actionView!!
        // the rule: fewer than three characters disable add, and a tap on it sends nothing
        edit.setText("ma")
        assertFalse(addButton.findViewById<View>(R.id.add_news_line_icon_text_view).isEnabled)
        // Both the tap and the keyboard's done action must send nothing while the text is too
        // short. The single "mars" expected in the create requests below proves it.
        addButton.performClick()
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        edit.setText("mars")
        assertTrue(addButton.findViewById<View>(R.id.add_news_line_icon_text_view).isEnabled)
        addButton.performClick()
        // The lazy message reports the toast actually shown when the wait runs out.
        check(waitUntil { ShadowToast.getTextOfLatestToast() == add.getString(R.string.tapes_created) }) { "toast: ${ShadowToast.getTextOfLatestToast()}" }
        // the screen then goes up through NavUtils.navigateUpFromSameTask, which Robolectric's Activity.navigateUpTo does not carry out
        assertEquals(listOf("mars"), server.received().filter { it.path == "/api/v3/tapes/create" }.map { it.form["name"] })

        // back on the tab: the stored line is listed; a tap searches it on MainActivity
        select(tabs, 0); select(tabs, 1)
        val row = checkNotNull(lineRow(tabs, "mars")) { texts(tabs).toString() }
        row.performClick()
        val search = shadowOf(tabs).nextStartedActivity
        assertEquals(MainActivity::class.java.name, search.component!!.className)
        assertEquals("mars", search.getStringExtra(MainActivity.SHOW_TITLE_AND_SEARCH_IT))
        // Robolectric only records the started intent, so the search screen is launched by hand
        // from that same intent.
        val opened = launch(MainActivity::class.java, search)
        // The prefix requires query to be the first parameter and to be followed by at least one
        // more.
        check(waitUntil { server.requests().any { it.startsWith("GET /api/v3/articles?query=mars&") } && texts(opened).contains("Mars lander sends first soil images") }) { "${server.requests()} ${texts(opened)}" }
        // An article that does not mention mars must be filtered out, not merely listed after the
        // match.
        assertFalse(texts(opened).contains("Storm closes northern ports for a second day"))

        // long press: the removal overlay deletes it here and on the server
        row.performLongClick()
        // The removal overlay appears only after the long press has been handled, so it is
        // awaited.
        check(waitUntil { tabs.findViewById<View>(R.id.chat_remove_buttton) != null })
        tabs.findViewById<View>(R.id.chat_remove_buttton).performClick()
        check(waitUntil { server.count("POST", "/api/v3/tapes/delete") == 1 && lineRow(tabs, "mars") == null })
        // The id sent is the one the server gave the line when it was created; "mars" is the only
        // line created in this test.
        assertEquals("1", server.received().last { it.path == "/api/v3/tapes/delete" }.form["id"])
    }

    @Test
    fun settings_switchesSendAndStore_refusalShowsError_languageAndAboutRows() {
        val server = AppDriver.server()
        // a logged-in user: the stand-in forgets the session when restarted, which gives the refusal below
        UserAppPreference.instance!!.tokenStringKey = server.login("alice", "wonderland1")
        val tabs = tab(2)
        val myNews = tabs.findViewById<Switch>(R.id.my_news)
        myNews.toggle() // what a tap does (rey Switch.onTouchEvent → toggle)
        tabs.findViewById<Switch>(R.id.my_flashes).toggle()
        tabs.findViewById<Switch>(R.id.all_news).toggle()
        // 5 from three taps: each personal switch sends 1 as it turns on (2). Turning all news on
        // sends 1 for itself and 0 for both personal switches it turns off (2 + 1 + 2).
        check(waitUntil { server.count("POST", "/api/v3/settings-update") == 5 })
        // each request runs on its own thread, so they arrive in any order
        assertEquals(listOf("allnewsPushes=1", "lightningPushes=0", "lightningPushes=1", "tapesPushes=0", "tapesPushes=1"),
            server.received().filter { it.path == "/api/v3/settings-update" }.map { it.form["name"] + "=" + it.form["value"] }.sorted())
        val prefs = UserAppPreference.instance!!
        // The all-news rule left both personal settings off in storage as well as on screen.
        assertEquals(listOf(false, false, true), listOf(prefs.getSettingMyNews(), prefs.getSettingMyFlashes(), prefs.getSettingAllNews()))

        // After reset the server no longer knows the stored token. The next settings request is
        // refused, and the app reports that as a connection error.
        server.reset()
        tabs.findViewById<Switch>(R.id.all_news).toggle()
        check(waitUntil { ShadowToast.getTextOfLatestToast() == tabs.getString(R.string.connection_error_info) }) { "toast: ${ShadowToast.getTextOfLatestToast()}" }

        assertEquals(tabs.getString(R.string.lang_en), tabs.findViewById<TextView>(R.id.selected_lang).text.toString())
        // Each started intent is read right after its click, so nextStartedActivity gives them
        // back in click order.
        tabs.findViewById<View>(R.id.lang_sett).performClick()
        assertEquals(LangActivity::class.java.name, shadowOf(tabs).nextStartedActivity.component!!.className)
        tabs.findViewById<View>(R.id.about_btn).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(tabs).nextStartedActivity.component!!.className)
    }

    @Test
    fun allNewsRule_personalSwitchesOffAndLockedWhileAllNewsIsOn() {
        AppDriver.server()
        // Both are stored on before the screen opens; the screen must let all news win over the
        // stored my-news value.
        UserAppPreference.instance!!.setSettingAllNews(true)
        UserAppPreference.instance!!.setSettingMyNews(true)
        val tabs = tab(2)
        val myNews = tabs.findViewById<Switch>(R.id.my_news)
        val myFlashes = tabs.findViewById<Switch>(R.id.my_flashes)
        // Order: my-news checked, my-news enabled, flashes checked, flashes enabled.
        assertEquals(listOf(false, false, false, false), listOf(myNews.isChecked, myNews.isEnabled, myFlashes.isChecked, myFlashes.isEnabled))
        myNews.toggle() // a locked switch snaps back
        assertFalse(myNews.isChecked)
        tabs.findViewById<Switch>(R.id.all_news).toggle() // all news off: both unlocked and on
        // Flashes comes back on too, although it was never stored on.
        assertEquals(listOf(true, true, true, true), listOf(myNews.isChecked, myNews.isEnabled, myFlashes.isChecked, myFlashes.isEnabled))
    }
}
