/*
 * Tests the user-feeds screens reached from drawer rows 20 and 80: listing the login's own feeds,
 * creating one through the bottom sheet and the form, marking favourites in the feed picker,
 * deleting by long press, and the stories list with toolbar search. Each test builds its screen
 * with tabs(), which takes a fresh server and can log a test account in before the start. until()
 * advances the main looper's clock while polling, so delayed posts and layout actually run.
 * Results are checked against the requests the server received and against the favourites kept in
 * prefs under the login name.
 */
package ru.belrolia.dynamics

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import newsserver.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.belrolia.dynamics.AppDriver.drawer
import ru.belrolia.dynamics.AppDriver.launch
import ru.belrolia.dynamics.AppDriver.next
import ru.belrolia.dynamics.AppDriver.texts
import ru.belrolia.dynamics.AppDriver.waitUntil
import ru.belrolia.dynamics.activity.AddUserFeedActivity
import ru.belrolia.dynamics.dialog.BottomSheetSelectNewLineType
import ru.belrolia.dynamics.dialog.DeleteUserFeedDialogFragment
import ru.belrolia.dynamics.dialog.SelectFeedDialogFragment
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.getStringList
import ru.belrolia.dynamics.prefs.prefs
import ru.belrolia.dynamics.prefs.set

/**
 * rows() reads only the RecyclerView children that are attached, so the screen must be tall enough
 * for every row to be laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // tall enough for the whole form list
class MyFeedsJobsTest {
    /**
     * Assigned again on every tabs() call; a test reads requests only from the server created by
     * its most recent start.
     */
    private lateinit var srv: NewsServer
    /**
     * A getter rather than a stored value, so it always returns the instance that exists at the
     * time of use.
     */
    private val pref get() = UserAppPreference.instance!!

    /** The app's start (not first launch, policy agreed, [user] logged in before if given) up to its news list. */
    private fun tabs(user: String? = null, pass: String = ""): TabsActivity {
        // The order matters: the server must exist before srv.login is called, and the login must
        // be stored before the start reads it.
        srv = AppDriver.server()
        AppDriver.returningUser()
        // The token comes from the server's own login, so later requests carry a token the server
        // has issued.
        if (user != null) { pref.setLoginStringKey(user); pref.setTokenStringKey(srv.login(user, pass)) }
        return AppDriver.startToTabs()
    }

    /** Like waitUntil, letting the main looper's clock run too, so that delayed posts and layout happen. */
    private fun until(done: () -> Boolean) = waitUntil { idle(50); done() }
    /**
     * Advances the main looper by a default of 500 ms, enough for posted work and a fresh layout
     * to finish.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * A list that does not exist yet gives no rows, so until() keeps polling instead of failing.
     */
    private fun rows(list: RecyclerView?): List<View> = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } } ?: emptyList()
    /**
     * first() throws when no attached row shows the text, which fails the test at that step.
     */
    private fun row(list: RecyclerView?, text: String) = rows(list).first { texts(it).contains(text) }
    private fun feedList(a: Activity) = a.findViewById<RecyclerView>(R.id.fragment_user_feeds_list)
    private fun shown(a: Activity) = rows(feedList(a)).flatMap { texts(it) }
    /**
     * Idling first lets the pending fragment transaction add the dialog; single() then requires
     * exactly one dialog of that type.
     */
    private inline fun <reified T : DialogFragment> sheet(a: TabsActivity): View {
        idle()
        return a.supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()
    }

    @Test
    fun myFeedsListsOwnFeedsAndOpensOne() {
        val a = tabs("alice", "wonderland1")
        drawer(a, 20)
        // Equality with a single title means only the login's own feed is listed, with no
        // favourites section.
        assertTrue(until { shown(a) == listOf("Energy news") })
        row(feedList(a), "Energy news").performClick()
        val main = next(a) as MainActivity
        // MainActivity receives the feed's title in this extra, and the same title then appears on
        // that screen.
        assertEquals("Energy", main.intent.getStringExtra("SHOW_TITLE_AND_SEARCH_IT"))
        assertTrue(waitUntil { srv.requests().any { it.startsWith("GET /api/v3/articles") && "feed=alice-energy" in it } })
        assertTrue(until { texts(main).any { "Energy ministers meet" in it } })
        assertTrue(texts(main).contains("Energy"))
    }

    private fun menuItem(a: Activity, id: Int) = a.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

    @Test
    fun createFromTheSheetSendsTheFormAndTheFeedAppears() {
        val a = tabs("alice", "wonderland1")
        drawer(a, 20)
        assertTrue(until { shown(a).contains("Energy news") })
        // With feeds already listed, the button opens the bottom sheet of feed kinds rather than
        // the form itself.
        a.findViewById<View>(R.id.fragment_user_feeds_create_new_fab).performClick()
        sheet<BottomSheetSelectNewLineType>(a).findViewById<View>(R.id.createCustomLine).performClick()
        val form = next(a) as AddUserFeedActivity
        val list = form.findViewById<RecyclerView>(R.id.content_add_user_feed_list)
        assertTrue(until { rows(list).any { texts(it).contains("World news") } })
        // save stays disabled, with the reason on tap, until a query and a feed are set
        assertTrue(menuItem(form, R.id.menu_action_toolbar_add_user_feeds_disabled_save) != null)
        shadowOf(form).clickMenuItem(R.id.menu_action_toolbar_add_user_feeds_disabled_save)
        assertEquals(form.getString(R.string.content_add_user_feed_disabled_save_button_check_query), ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.content_add_user_feed_query_edit_text).setText("storm")
        form.findViewById<EditText>(R.id.content_add_user_feed_name_edit_text).setText("Storms")
        // Choosing "all feeds" does not count as a feed choice: save stays disabled, now with the
        // feeds reason in the toast.
        row(list, form.getString(R.string.create_feed_feeds_all_feeds)).performClick()
        idle()
        assertTrue(menuItem(form, R.id.menu_action_toolbar_add_user_feeds_disabled_save) != null)
        shadowOf(form).clickMenuItem(R.id.menu_action_toolbar_add_user_feeds_disabled_save)
        assertEquals(form.getString(R.string.content_add_user_feed_disabled_save_button_check_feeds), ShadowToast.getTextOfLatestToast())
        // Picking one specific feed is what replaces the disabled save item with the real one.
        row(list, "World news").performClick()
        idle()
        assertTrue(menuItem(form, R.id.menu_action_toolbar_add_user_feeds_save) != null)
        // a switch tapped twice before the list is drawn again ends where it began (the title stays sent)
        row(list, form.getString(R.string.create_feed_fields_head)).run { performClick(); performClick() }
        idle()
        // Each following switch gets its own idle, so the list is redrawn between taps, unlike the
        // double tap above.
        row(list, form.getString(R.string.create_feed_match_phrase)).performClick()
        idle()
        row(list, form.getString(R.string.create_feed_fields_body)).performClick()
        idle()
        row(list, form.getString(R.string.create_feed_fields_keywords)).performClick()
        idle()
        shadowOf(form).clickMenuItem(R.id.menu_action_toolbar_add_user_feeds_save)
        assertTrue(until { form.isFinishing })
        // single() also asserts that the save sent exactly one create request.
        val sent = srv.received().single { it.method == "POST" && it.path == "/api/v3/feeds" }.form
        // Worked result: the head switch tapped twice stays on, so only fields[0] is sent and it
        // is the title; the body and keywords taps turned those fields off; match is phrase and
        // feeds[0] is the chosen sid.
        assertEquals(mapOf("appId" to "2", "deviceId" to "", "title" to "Storms", "query" to "storm", "match" to "phrase",
            "fields[0]" to "title", "feeds[0]" to "world-en"), sent)
        assertTrue(until { shown(a).contains("Storms") })
    }

    @Test
    fun loggedOutEmptyListGoesStraightToTheFormAndTheRefusalIsShown() {
        // Without a user there is no token, so the server will refuse the create request.
        val a = tabs()
        drawer(a, 20)
        assertTrue(until { texts(a).contains(a.getString(R.string.user_feeds_empty)) })
        // When the list is empty, the button goes straight to the form, without the sheet.
        a.findViewById<View>(R.id.fragment_user_feeds_create_new_fab).performClick()
        val form = next(a) as AddUserFeedActivity
        assertTrue(until { (form.findViewById<RecyclerView>(R.id.content_add_user_feed_list).adapter?.itemCount ?: 0) > 0 })
        form.findViewById<EditText>(R.id.content_add_user_feed_query_edit_text).setText("storm")
        idle()
        shadowOf(form).clickMenuItem(R.id.menu_action_toolbar_add_user_feeds_save)
        // The refusal is shown as a toast ending in the 401 status, and the form stays open for
        // another attempt.
        assertTrue(until { ShadowToast.getTextOfLatestToast()?.endsWith(":401") == true })
        assertFalse(form.isFinishing)
    }

    /** A finger's tap (the switch there reacts to touches, not to performClick). */
    private fun tap(v: View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // Sends a down and then an up at the view's centre, with downTime and eventTime both 0 and
        // no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, v.width / 2f, v.height / 2f, 0))
    }

    @Test
    fun selectFromTerminalKeepsFavouritesPerLoginAcrossStarts() {
        // A var, because the same test starts the app again with the same login and then with
        // another one.
        var a = tabs("alice", "wonderland1")
        drawer(a, 20)
        assertTrue(until { shown(a).contains("Energy news") })
        a.findViewById<View>(R.id.fragment_user_feeds_create_new_fab).performClick()
        sheet<BottomSheetSelectNewLineType>(a).findViewById<View>(R.id.selectFromTerminal).performClick()
        val feeds = sheet<SelectFeedDialogFragment>(a)
        val worldRow = row(feeds.findViewById(R.id.fragment_push_feeds_list), "World news")
        tap(worldRow.findViewById(R.id.itemAddToFavoriteSwitch))
        // Dismissing the picker returns to the list, which then shows the new favourite under the
        // favourites section header.
        a.supportFragmentManager.fragments.filterIsInstance<SelectFeedDialogFragment>().single().dismiss()
        assertTrue(until { shown(a) == listOf("Energy news", a.getString(R.string.tapes_favorites_section), "World news") })

        // A new start with the same login shows the favourite again, so it is kept across starts;
        // the second login sees only its own feed.
        a = tabs("alice", "wonderland1")
        drawer(a, 20)
        assertTrue(until { shown(a) == listOf("Energy news", a.getString(R.string.tapes_favorites_section), "World news") })
        a = tabs("bob", "builder2")
        drawer(a, 20)
        assertTrue(until { shown(a) == listOf("Football results") })
    }

    @Test
    fun longPressDeletesOwnFeedOnTheServerAndAFavouriteOnlyLocally() {
        // Favourites are a list of feed sids stored in prefs under the login name, seeded here
        // before the start reads them.
        prefs()["alice"] = arrayListOf("world-en")
        val a = tabs("alice", "wonderland1")
        drawer(a, 20)
        assertTrue(until { shown(a).containsAll(listOf("Energy news", "World news")) })
        row(feedList(a), "World news").performLongClick()
        sheet<DeleteUserFeedDialogFragment>(a).findViewById<View>(R.id.modal_bottom_sheet_delete_user_feed_delete_group).performClick()
        assertTrue(until { shown(a) == listOf("Energy news") })
        // Deleting a favourite only removes its sid from the login's prefs list, leaving it empty.
        assertEquals(emptyList<String>(), prefs().getStringList("alice", ArrayList<String>()))
        row(feedList(a), "Energy news").performLongClick()
        sheet<DeleteUserFeedDialogFragment>(a).findViewById<View>(R.id.modal_bottom_sheet_delete_user_feed_delete_group).performClick()
        assertTrue(until { shown(a).isEmpty() })
        // Only the login's own feed produced a DELETE on the server; the favourite's deletion sent
        // no request.
        assertEquals(listOf("/api/v3/feeds/alice-energy"), srv.received().filter { it.method == "DELETE" }.map { it.path })
    }

    /** Runs [action], then waits for the feeds it has the list load again from the server: later steps work on that list. */
    private fun reloading(action: () -> Unit) {
        // The count is taken before the action so that the wait recognises only a request the
        // action caused.
        val asked = srv.count("GET", "/api/v3/feeds")
        action()
        assertTrue(until { srv.count("GET", "/api/v3/feeds") > asked })
        // The predicate is never true, so this simply waits out 1500 ms for the reply to settle;
        // the result is ignored.
        waitUntil(1500) { false }
    }

    @Test
    fun aStoryNoLongerAFavouriteOffersNoDeletion() {
        prefs()["alice"] = arrayListOf("story-mars")
        val a = tabs("alice", "wonderland1")
        // Row 80 opens the stories list, which loads the feeds from the server again.
        reloading { drawer(a, 80) }
        val story = "Mission to Mars: the story so far"
        assertTrue(until { shown(a) == listOf(story) })
        // the favourite goes and the list is loaded again; its row then offers no deletion
        reloading {
            row(feedList(a), story).performLongClick()
            sheet<DeleteUserFeedDialogFragment>(a).findViewById<View>(R.id.modal_bottom_sheet_delete_user_feed_delete_group).performClick()
        }
        assertEquals(emptyList<String>(), prefs().getStringList("alice", ArrayList<String>()))
        row(feedList(a), story).performLongClick()
        idle()
        // After the list reloads, a long press on the story no longer opens the delete sheet.
        assertTrue(a.supportFragmentManager.fragments.none { it is DeleteUserFeedDialogFragment })
    }

    @Test
    fun storiesAreFilteredByTheToolbarSearchAndOpen() {
        val a = tabs("alice", "wonderland1")
        reloading { drawer(a, 80) }
        val story = "Mission to Mars: the story so far"
        assertTrue(until { shown(a) == listOf(story) })
        val search = menuItem(a, R.id.action_search).actionView as SearchView
        search.setQuery("venus", false)
        assertTrue(until { shown(a).isEmpty() })
        // The story is found again with "MARS" in capitals, so the filter ignores case.
        search.setQuery("MARS", false)
        assertTrue(until { shown(a) == listOf(story) })
        row(feedList(a), story).performClick()
        val main = next(a) as MainActivity
        assertTrue(until { texts(main).any { "Mars lander sends first soil images" in it } })
    }
}
