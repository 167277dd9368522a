package ru.belrolia.dynamics

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belrolia.dynamics.AppDriver.launch
import ru.belrolia.dynamics.AppDriver.next
import ru.belrolia.dynamics.AppDriver.texts
import ru.belrolia.dynamics.AppDriver.drawer
import ru.belrolia.dynamics.AppDriver.drawerRow
import ru.belrolia.dynamics.DrawerJobsTest.Companion.startToTabs
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.prefs

/** The rules under the events list and the language change: known feeds, read marking, the reset. */
@RunWith(RobolectricTestRunner::class)
class EventsRulesTest {

    @Test
    fun feedAddedEventsShowOnlyForKnownFeedsAndStayReadAfterTheList() {
        val server = AppDriver.server()
        val tabs = startToTabs()
        drawer(tabs, 100)
        val shown = texts(tabs)
        // culture-en is not among the feeds: its feed-added event stays stored but is not listed.
        assertTrue(shown.toString(), "New feed: Business and markets" in shown && "New feed: Culture" !in shown)
        // Four stored events, including the one that is not listed.
        assertEquals(4, UserAppPreference.instance!!.events!!.size) // bob's own event is not sent
        // Only the feed-added event for a known feed gets an Open button.
        assertEquals(1, shown.count { it == "Open" })
        drawer(tabs, 10)

        // The next start fetches the same events again: they stay read, so no bubble and no pop-ups.
        val again = next(launch(EnterActivity::class.java)) as TabsActivity
        assertEquals(2, server.count("GET", "/api/v3/notifications"))
        assertTrue(UserAppPreference.instance!!.events!!.none { it.isNew == true })
        assertEquals(View.INVISIBLE, drawerRow(again, 100).findViewById<View>(R.id.item_bubble).visibility)
        // Events already read bring up no dialogs on the new start.
        assertTrue(again.dialogsStack.isEmpty() && again.supportFragmentManager.findFragmentByTag("PromoAddedDialog") == null)
    }

    @Test
    fun languageResetOnlyWhenAnotherLanguageWasChosen() {
        AppDriver.server()
        // A first launch on which a language was picked, then Continue: no change is left over.
        val first = launch(LangActivity::class.java)
        // Picking es and then en ends on the starting language, so no change is left behind.
        first.findViewById<View>(R.id.es).performClick(); first.findViewById<View>(R.id.en).performClick()
        first.findViewById<View>(R.id.enter_button).performClick()
        val tabs = startToTabs()
        val prefs = UserAppPreference.instance!!
        assertTrue(LoadDataManager.INSTANCE.articleEntryManager.select().count() > 0)

        // Back without a choice just returns: nothing restarts, nothing is cleared.
        drawer(tabs, 90)
        val unchanged = next(tabs) as LangActivity
        unchanged.onBackPressed()
        assertTrue(unchanged.isFinishing)
        assertNull(shadowOf(unchanged).nextStartedActivity)
        assertTrue(prefs.feeds != null)

        drawer(tabs, 90)
        val lang = next(tabs) as LangActivity
        lang.findViewById<View>(R.id.zh).performClick()
        lang.onBackPressed()
        val restart = shadowOf(lang).nextStartedActivity
        assertEquals(EnterActivity::class.java.name, restart.component!!.className)
        // The restart clears the task, so no screen from the old language is kept.
        assertTrue(restart.flags and android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // A real change wipes the feeds, the new feeds, the selected feed, the stored articles and
        // the policy agreement.
        assertNull(prefs.feeds)
        assertTrue(prefs.newFeeds.isNullOrEmpty())
        assertTrue(lang.getSharedPreferences("riaterminal", 0).getString("FEED_SELECTED", null).isNullOrEmpty())
        assertEquals(0, LoadDataManager.INSTANCE.articleEntryManager.select().count())
        assertFalse(prefs().getBoolean("POLICY_AGREED", true))
        assertEquals("zh", ru.belrolia.dynamics.util.LocaleHelper.getLanguage(lang))
    }
}
