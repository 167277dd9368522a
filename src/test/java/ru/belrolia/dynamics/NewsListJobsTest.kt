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

    private val server = AppDriver.server()

    /** The app's own start, with the first launch and the policy already behind the user. */
    private fun tabs(): TabsActivity {
        UserAppPreference.instance!!.setFirstLaunchKey(false)
        prefs().edit().putBoolean("POLICY_AGREED", true).putLong("KEY_POLICY_DATE", 20240601).commit()
        val tabs = next(launch(EnterActivity::class.java)) as TabsActivity
        assertTrue(waitUntil { rows(tabs) > 1 })
        return tabs
    }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.list_recycler_view)
    private fun rows(a: Activity) = list(a).adapter!!.itemCount.also { layout(list(a)) }
    private fun layout(v: View) { v.measure(800, 1200); v.layout(0, 0, 800, 1200) }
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
        assertEquals(listOf("GET /api/v3/articles?limit=20&feed=world-en&deviceId=undefined"), articleRequests())

        // Scrolling to the end pages with offset = rows held, until the server has no more.
        val l = list(tabs)
        for ((offset, held) in listOf(20 to 27, 27 to 27)) {
            l.scrollToPosition(rows(tabs) - 1); layout(l); l.scrollBy(0, 1)
            assertTrue("${articleRequests()}", waitUntil { articleRequests().any { it.contains("offset=$offset&") } })
            assertTrue(waitUntil { rows(tabs) == held })
        }

        val swipe = tabs.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(swipe.isRefreshing)
        assertEquals(27, rows(tabs))

        // Pulling down reloads the first page.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (pull as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue("${articleRequests()}", waitUntil { articleRequests().last().endsWith("limit=20&feed=world-en&deviceId=undefined") && rows(tabs) == 20 })
    }

    @Test
    fun autoUpdateRaisesNewArticlesButton() {
        val tabs = tabs()
        val button = tabs.findViewById<View>(R.id.show_new_articles)
        assertEquals(View.GONE, button.visibility)
        val asked = articleRequests().size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertTrue(waitUntil { button.visibility == View.VISIBLE })
        assertEquals("${articleRequests()}", asked + 1, articleRequests().size)
        list(tabs).scrollToPosition(15)
        button.performClick()
        assertTrue(waitUntil { rows(tabs) == 20 && button.visibility == View.GONE })
        assertTrue(texts(tabs).contains("Storm closes northern ports for a second day"))
    }
}
