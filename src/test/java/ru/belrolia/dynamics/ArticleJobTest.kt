package ru.belrolia.dynamics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.belrolia.dynamics.AppDriver.launch
import ru.belrolia.dynamics.AppDriver.next
import ru.belrolia.dynamics.AppDriver.texts
import ru.belrolia.dynamics.AppDriver.waitUntil
import ru.belrolia.dynamics.activity.ArticleActivity
import ru.belrolia.dynamics.model.Article
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.prefs
import ru.belrolia.dynamics.util.LocaleHelper

/** Issue 9: the article screen, its hit, its attachments, share and Up. */
@RunWith(RobolectricTestRunner::class)
class ArticleJobTest {

    /**
     * A field initializer, so it runs for each new test instance: app statics and the server's
     * data are reset before anything is launched.
     */
    private val server = AppDriver.server()
    /**
     * A getter rather than a stored value, because each test has a new application and so a new
     * files dir; "docs" matches the directory DocFiles writes to.
     */
    private val docs get() = File(RuntimeEnvironment.getApplication().filesDir, "docs")

    private fun open(tabs: Activity, title: String): ArticleActivity {
        val list = tabs.findViewById<RecyclerView>(R.id.list_recycler_view)
        // Measuring and laying out the RecyclerView gives it child rows to search by their visible
        // texts.
        list.measure(800, 1200); list.layout(0, 0, 800, 1200)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(title) }.performClick()
        // The row click starts an activity; next waits for that intent and launches it.
        return next(tabs) as ArticleActivity
    }

    /**
     * Attachment rows are the children of article_attachments, in the order of the article's
     * attachments.
     */
    private fun attachmentRow(a: Activity, i: Int) = a.findViewById<LinearLayout>(R.id.article_attachments).getChildAt(i)

    @Test
    fun openArticleCountHitDownloadAttachmentShareAndGoUp() {
        AppDriver.returningUser()
        val tabs = AppDriver.startToTabs()

        val storm = open(tabs, "Storm closes northern ports for a second day")
        assertTrue(texts(storm).contains("Harbour authorities kept three ports closed on Tuesday as winds reached 110 km/h."))
        assertEquals(View.VISIBLE, storm.findViewById<View>(R.id.flash_icon).visibility)
        assertEquals(0, storm.findViewById<LinearLayout>(R.id.article_attachments).childCount)
        // The hit request runs in the background, so waitUntil keeps running the main looper until
        // the server has counted exactly one hit for article 1001.
        assertTrue(waitUntil { server.hits(1001) == 1 })
        shadowOf(storm).clickMenuItem(android.R.id.home)
        assertTrue(storm.isFinishing)

        val mars = open(tabs, "Mars lander sends first soil images")
        // pubdate is in seconds; the Long literal keeps the product 1718097000000 from overflowing
        // Int.
        val date = java.util.Date(1718097000L * 1000)
        assertTrue(texts(mars).containsAll(listOf("Mars lander sends first soil images", mars.mDateFormat.format(date),
            mars.mTimeFormat.format(date), "Mission to Mars", "mars-briefing.txt")))
        assertTrue(texts(mars).any { it.startsWith("The lander touched down near the equator") })
        assertEquals(View.GONE, mars.findViewById<View>(R.id.flash_icon).visibility)
        assertTrue(waitUntil { server.hits(1002) == 1 })

        attachmentRow(mars, 0).performClick()
        assertTrue(waitUntil { shadowOf(mars).peekNextStartedActivity() != null })
        val view = shadowOf(mars).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        // Dropping the last two path segments leaves the scheme and authority, which must match
        // FILE_PROVIDER_AUTHORITY in DocFiles.
        assertEquals("content://ru.belrolia.dynamics.fileprovider", view.data.toString().substringBeforeLast('/').substringBeforeLast('/'))
        assertEquals(File("stubs/server/files/mars-briefing.txt").readText(), File(docs, "mars-briefing.txt").readText())
        assertEquals("id=att-1&appId=2&deviceId=undefined", server.received().last { it.path.endsWith("/attachments/content") }.form.entries.joinToString("&"))

        shadowOf(mars).clickMenuItem(R.id.action_share)
        val text = shadowOf(mars).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The message text in the chooser's wrapped intent must hold the title, the body, the date
        // as formatTimeShare gives it, and no line starting with a space.
        assertTrue(text, text.contains("Mars lander sends first soil images") && text.contains("A briefing note is attached.")
            && text.contains(ru.belrolia.dynamics.util.RiaDateUtils.formatTimeShare(date)) && text.lines().none { it.startsWith(" ") })
        mars.onBackPressedDispatcher.onBackPressed()
        assertTrue(mars.isFinishing)

        // The next start of the app removes the downloaded files.
        (RuntimeEnvironment.getApplication() as MyApplication).onCreate()
        assertFalse(File(docs, "mars-briefing.txt").exists())
    }

    @Test
    fun attachmentNamesKeepTheLastSegmentAndFailedDownloadsShowTheError() {
        val article = Article().apply {
            artid = 1002; title = "Mars lander sends first soil images"; body = "Body."; pubdate = 1718097000
            // Three rows: a name with parent-directory segments, a bare "..", and an id that the
            // test expects the download to fail for.
            attachments = """[{"id":"att-1","displayName":"../../shared_prefs/briefing.txt","mimeType":"text/plain"},
                {"id":"att-1","displayName":"..","mimeType":"text/plain"},
                {"id":"att-gone","displayName":"gone.pdf","mimeType":"application/pdf"}]"""
        }
        val screen = launch(ArticleActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ArticleActivity::class.java)
            .putExtra("bundle", Bundle().apply { putParcelable("article", article) }))
        val error = LocaleHelper.getString(R.string.connection_error_info)

        attachmentRow(screen, 0).performClick()
        assertTrue(waitUntil { shadowOf(screen).peekNextStartedActivity() != null })
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity.action)
        // Only the last segment of the display name is used, so the file lands in docs and nothing
        // is written under shared_prefs.
        assertTrue(File(docs, "briefing.txt").exists())
        assertFalse(File(RuntimeEnvironment.getApplication().filesDir.parentFile, "shared_prefs/briefing.txt").exists())

        // Rows 1 and 2 are expected to fail: each shows the connection error text, hides its
        // progress bar and starts no activity.
        for (i in 1..2) {
            attachmentRow(screen, i).performClick()
            assertTrue(waitUntil { texts(attachmentRow(screen, i)).contains(error) })
            assertEquals(View.GONE, attachmentRow(screen, i).findViewById<View>(R.id.progressBar).visibility)
            assertNull(shadowOf(screen).nextStartedActivity)
        }
        // A download request is still sent for every clicked row, in click order.
        assertEquals(listOf("att-1", "att-1", "att-gone"), server.received().filter { it.path.endsWith("/attachments/content") }.map { it.form["id"] })
        assertFalse(screen.isFinishing)
        // The row keeps showing the display name as given, even though the file was saved under
        // its last segment.
        assertTrue(texts(attachmentRow(screen, 0)).contains("../../shared_prefs/briefing.txt"))
    }
}
