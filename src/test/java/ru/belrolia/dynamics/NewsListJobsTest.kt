/*
 * Covers the article list on the tabs screen and in MainActivity: first load, paging, pull to
 * refresh, the periodic poll for new articles, switching feeds, search, sharing and which rows
 * open an article. Every test starts through tabs(), which also lays the list out by hand so that
 * its rows exist as views. row() scrolls position by position with a fixed measure and layout to
 * reach rows off screen. Effects are checked through the server's recorded request lines and, for
 * storage, through LoadDataManager's article entry manager.
 */
package ru.belrolia.dynamics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.time.Duration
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
import ru.belrolia.dynamics.AppDriver.waitUntil
import ru.belrolia.dynamics.activity.ArticleActivity
import ru.belrolia.dynamics.adapter.ArticlesListCursorAdapter
import ru.belrolia.dynamics.dialog.SelectFeedDialogFragment
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.loaders.ArticlesLoader
import ru.belrolia.dynamics.model.Article
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.prefs

/** Issue 8: the news list on the tabs screen and in MainActivity (read, page, auto-update, feed, search, share). */
@RunWith(RobolectricTestRunner::class)
class NewsListJobsTest {

    /**
     * Created when the class is instantiated; JUnit makes a new instance for every test, so each
     * test gets its own server.
     */
    private val server = AppDriver.server()

    /** The app's own start, with the first launch and the policy already behind the user. */
    private fun tabs(): TabsActivity {
        AppDriver.returningUser()
        // rows(it) is called only for its side effect of laying out the freshly started list.
        return AppDriver.startToTabs().also { rows(it) }
    }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.list_recycler_view)
    /**
     * Returns the adapter's item count and lays the list out as a side effect, so a call while
     * waiting also refreshes the views.
     */
    private fun rows(a: Activity) = list(a).adapter!!.itemCount.also { layout(list(a)) }
    /**
     * The raw ints are used as MeasureSpecs with no mode bits set, so they measure UNSPECIFIED;
     * the layout then fixes an 800 by 1200 box.
     */
    private fun layout(v: View) { v.measure(800, 1200); v.layout(0, 0, 800, 1200) }
    /**
     * Scrolling to each position makes the layout manager create that row's view; the error lists
     * every visible text so a failure shows what was there.
     */
    private fun row(a: Activity, title: String): View {
        val l = list(a)
        for (i in 0 until l.adapter!!.itemCount) {
            l.scrollToPosition(i); layout(l)
            val v = l.layoutManager!!.findViewByPosition(i)
            if (v != null && texts(v).contains(title)) return v
        }
        error("no row $title in ${texts(a)}")
    }
    private fun articleRequests() = server.requests().filter { it.startsWith("GET /api/v3/articles") }

    @Test
    fun readRefreshAndPage() {
        val tabs = tabs()
        val shown = texts(tabs)
        assertEquals("World", tabs.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        assertTrue(shown.containsAll(listOf("11 June 2024", "Storm closes northern ports for a second day", "Mission to Mars")))
        assertTrue(shown.indexOf("Storm closes northern ports for a second day") < shown.indexOf("Mars lander sends first soil images"))
        assertEquals(View.VISIBLE, row(tabs, "Storm closes northern ports for a second day").findViewById<View>(R.id.flash_icon).visibility)
        assertEquals(View.GONE, row(tabs, "City council approves new tram line").findViewById<View>(R.id.flash_icon).visibility)
        // A single first request with limit 20 for the selected feed, so the start does not fetch
        // any other pages.
        assertEquals(listOf("GET /api/v3/articles?limit=20&feed=world-en&deviceId=undefined"), articleRequests())

        // Scrolling to the end pages with offset = rows held, until the server has no more.
        val l = list(tabs)
        // Worked pairs: at the end of 20 rows the list asks offset=20 and grows to 27; at the end
        // of 27 it asks offset=27, receives nothing more, and stays at 27.
        for ((offset, held) in listOf(20 to 27, 27 to 27)) {
            // The 1-pixel scroll after reaching the last row fires the scroll listener that asks
            // for the next page.
            l.scrollToPosition(rows(tabs) - 1); layout(l); l.scrollBy(0, 1)
            assertTrue("${articleRequests()}", waitUntil { articleRequests().any { it.contains("offset=$offset&") } })
            assertTrue(waitUntil { rows(tabs) == held })
        }

        val swipe = tabs.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Six seconds of looper time let the refresh indicator settle; the list still holds all 27
        // rows afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(swipe.isRefreshing)
        assertEquals(27, rows(tabs))

        // Pulling down reloads the first page.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (pull as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh replaces the paged list with just the first page, bringing the count back
        // from 27 to 20.
        assertTrue("${articleRequests()}", waitUntil { articleRequests().last().endsWith("limit=20&feed=world-en&deviceId=undefined") && rows(tabs) == 20 })
    }

    @Test
    fun autoUpdateShowsOnlyArticlesNotYetStored() {
        val tabs = tabs()
        val button = tabs.findViewById<View>(R.id.show_new_articles)
        val counts = mutableListOf<Any?>()
        // Records every count posted under this event name; the first poll posts 0 and the later
        // one 1.
        org.droidparts.bus.EventBus.registerReceiver({ _, n: Any? -> counts.add(n) }, "SHOW_NEW_ARTICLES_BUTTON")
        val asked = articleRequests().size
        // A poll with nothing new keeps the list and shows no button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertTrue(waitUntil { counts == listOf(0) })
        assertEquals(View.GONE, button.visibility)
        // The poll made exactly one articles request, and the list stayed at 20 rows.
        assertEquals("${articleRequests()}", asked + 1, articleRequests().size)
        assertEquals(20, rows(tabs))

        // The newest article not stored yet: the next poll counts it, and the button shows it at the top.
        ru.belrolia.dynamics.db.ArticleEntryManager(tabs).delete().where("uid", org.droidparts.persist.sql.stmt.Is.EQUAL, 1001).execute()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertTrue(waitUntil { counts == listOf(0, 1) && button.visibility == View.VISIBLE })
        // The list is scrolled away from the top first, so the button has to bring the new article
        // back to the start of the list.
        list(tabs).scrollToPosition(15)
        button.performClick()
        assertTrue(waitUntil { rows(tabs) == 20 && button.visibility == View.GONE })
        assertTrue(texts(tabs).contains("Storm closes northern ports for a second day"))
    }

    private fun title(a: Activity) = a.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.toString()

    @Test
    fun switchFeedRememberedAcrossStarts() {
        val tabs = tabs()
        shadowOf(tabs).clickMenuItem(R.id.menu_action_toolbar_select_feed)
        waitUntil { tabs.supportFragmentManager.findFragmentByTag(SelectFeedDialogFragment.TAG) != null }
        val sheet = tabs.supportFragmentManager.findFragmentByTag(SelectFeedDialogFragment.TAG) as SelectFeedDialogFragment
        val feeds = sheet.dialog!!.findViewById<RecyclerView>(R.id.fragment_push_feeds_list)
        layout(feeds)
        (0 until feeds.childCount).map { feeds.getChildAt(it) }.firstOrNull { texts(it).contains("Business and markets") }.let { checkNotNull(it) { texts(feeds).toString() } }.performClick()
        assertTrue(waitUntil { title(tabs) == "Business" && texts(tabs).contains("Stocks fall as oil prices jump") })
        assertFalse(texts(tabs).contains("Storm closes northern ports for a second day"))
        assertTrue(articleRequests().last().contains("feed=business-en"))
        // Choosing a feed also closes the picker.
        assertFalse(sheet.isAdded)

        // A fresh start opens on Business, so the choice is kept across starts.
        val again = tabs()
        assertEquals("Business", title(again))
        assertTrue(texts(again).contains("Stocks fall as oil prices jump"))
    }

    @Test
    fun searchListsOnlyMatchesAndSaysWhenNothingFound() {
        val tabs = tabs()
        shadowOf(tabs).clickMenuItem(R.id.menu_action_toolbar_search)
        val main = next(tabs) as MainActivity
        main.searchView!!.setQuery("energy", true)
        assertTrue("${articleRequests()} ${texts(main)}", waitUntil { articleRequests().any { it.contains("query=energy") } && rows(main) == 2 })
        // The query comes before the page size and the selected feed in the request.
        assertTrue(articleRequests().any { it.contains("query=energy&limit=20&feed=world-en") })
        val shown = texts(main)
        assertTrue(shown.containsAll(listOf("Energy ministers meet to discuss grid links", "Solar energy output hits record in spring")))

        main.searchView!!.setQuery("zeppelin", true)
        // A miss still leaves one row, the "Nothing found" message, and clears the earlier
        // matches.
        assertTrue(waitUntil { articleRequests().any { it.contains("query=zeppelin") } && rows(main) == 1 && texts(main).contains("Nothing found") })
        assertFalse(texts(main).contains("Energy ministers meet to discuss grid links"))

        // A title whose words are parted by non-breaking spaces keeps them when its keyword is coloured.
        val title = android.widget.TextView(main)
        // The colouring must keep the non-breaking spaces rather than turning them into ordinary
        // spaces.
        ru.belrolia.dynamics.util.SpanUtils.insertTitleKeyword(main, "Grid\u00A0links\u00A0agreed", title)
        assertEquals("Grid\u00A0links\u00A0agreed", title.text.toString())

        // With no feed selected yet (the feeds not loaded again, as after a logout) the search still opens.
        UserAppPreference.instance!!.run { cleanSelectedFeed(); clearFeeds() }
        shadowOf(tabs).clickMenuItem(R.id.menu_action_toolbar_search)
        assertEquals(MainActivity::class.java.name, shadowOf(tabs).nextStartedActivity.component!!.className)
    }

    private fun shared(from: Activity): String {
        val chooser = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun shareByLongPressAndFromPushDialog() {
        val tabs = tabs()
        // The helper turns seconds into a Date through milliseconds and formats it the way sharing
        // does.
        val date = RiaDateUtilsShare(1718100000)
        row(tabs, "Storm closes northern ports for a second day").performLongClick()
        val postfix = tabs.getString(R.string.sharing_postfix)
        // Shared text layout: the sharing postfix, then the formatted date, then the title,
        // separated by newlines.
        assertEquals("$postfix\n$date\nStorm closes northern ports for a second day", shared(tabs))

        // The push arrives as JSON in the "article" extra; its pub_dt seconds become the date in
        // the shared text.
        val push = """{"title":"Lander lifts off","article_id":1002,"priority":1,"pub_dt":1718097000}"""
        val pushed = next(launch(EnterActivity::class.java, Intent().putExtra("article", push))) as TabsActivity
        waitUntil { pushed.supportFragmentManager.findFragmentByTag("PushOpenDialog") != null }
        val dialog = pushed.supportFragmentManager.findFragmentByTag("PushOpenDialog") as androidx.fragment.app.DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.share).performClick()
        assertEquals("$postfix\n${RiaDateUtilsShare(1718097000)}\nLander lifts off", shared(pushed))
    }

    private fun RiaDateUtilsShare(seconds: Long) = ru.belrolia.dynamics.util.RiaDateUtils.formatTimeShare(java.util.Date(seconds * 1000))

    @Test
    fun openableArticlesNeedABodyOrAttachments() {
        val tabs = tabs()
        // This row starts nothing, while the storm row opens ArticleActivity.
        row(tabs, "City council approves new tram line").performClick()
        assertNull(shadowOf(tabs).nextStartedActivity)
        row(tabs, "Storm closes northern ports for a second day").performClick()
        val opened = shadowOf(tabs).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, opened.component!!.className)
        // The bundle's class loader is set to the app's, so the Article parcelable can be rebuilt
        // from it.
        val article = opened.getBundleExtra("bundle")!!.apply { classLoader = Article::class.java.classLoader }.getParcelable<Article>("article")!!
        assertEquals(1001, article.artid)
        // The two given strings and null count as empty bodies, while ordinary text does not.
        assertTrue(ArticlesListCursorAdapter.isBodyEmpty("РИА Новости / Динамика дня") && ArticlesListCursorAdapter.isBodyEmpty("риа новости") && ArticlesListCursorAdapter.isBodyEmpty(null))
        assertFalse(ArticlesListCursorAdapter.isBodyEmpty("Ministers met."))
    }

    @Test
    fun aSingleAlreadyStoredArticleIsNothingNew() {
        val tabs = tabs()
        val story = ru.belrolia.dynamics.model.feed.Feed().apply { setSid("story-mars") }
        val db = LoadDataManager.INSTANCE.articleEntryManager
        // Returns the stored feed sid for the uid, or null when the row is absent; use() closes
        // the cursor.
        fun feedOf(id: Int) = db.select().where("uid", org.droidparts.persist.sql.stmt.Is.EQUAL, id).execute().use { if (it.moveToFirst()) db.readRow(it).feed else null }
        for (query in listOf("lander", "cargo")) {
            val asked = articleRequests().size
            LoadDataManager.INSTANCE.requestNewsFromServer(tabs, Bundle().apply { putString("SEARCH", query) }, 0, 0, "ARTICLES_MORE_REQUESTED", story)
            assertTrue(waitUntil { articleRequests().size > asked })
            // The never-true predicate waits out 1500 ms so the reply is either stored or dropped
            // before the next step.
            waitUntil(1500) { false } // let the reply be stored (or not)
        }
        // 1002 came back alone and was already held: nothing is stored; 2002 was new: stored for the story.
        assertEquals("world-en", feedOf(1002))
        assertEquals("story-mars", feedOf(2002))
    }

    @Test
    fun loaderFiltersTheFeedByKeyword() {
        val tabs = tabs()
        val world = UserAppPreference.instance!!.feedSelected!!
        // Builds the loader with the feed as catId plus an optional SEARCH string, and runs
        // loadInBackground directly on the test thread.
        fun load(search: String?) = ArticlesLoader(tabs, Bundle().apply { putParcelable("catId", world); putString("SEARCH", search) }).loadInBackground()!!
        val db = LoadDataManager.INSTANCE.articleEntryManager
        // Article 1005 is given the keyword "energy" and written back, so the filter below has a
        // keyword to match.
        db.select().where("uid", org.droidparts.persist.sql.stmt.Is.EQUAL, 1005).execute().use { it.moveToFirst(); db.readRow(it) }
            .also { it.keywords = "energy"; db.update(it) }
        // With no search the loader returns all 20 stored rows of the feed.
        assertEquals(20, load(null).result!!.count)
        val found = load("Energ").result!!
        // The partial "Energ" matches exactly one row, the one whose keywords were just set.
        assertEquals(1, found.count)
        found.moveToFirst(); assertEquals(1005, db.readRow(found).artid)
        // An empty search string yields a result that carries an exception instead of rows.
        assertTrue(load("").exception != null)
    }
}
