/*
 * Runs the app from EnterActivity under Robolectric to check start-up: behaviour with the server
 * down, the first-launch language choice, the privacy-policy gate and the pop-ups on the tabs
 * screen. Each test first sets up the server through server() or AppDriver.server(), and sets how
 * far the stored preferences say the user has got. It then follows the screens with next() and
 * waits with waitUntil. Requests recorded by the server are read back to check their order and
 * parameters.
 */
package ru.belrolia.dynamics

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import java.time.Duration
import ru.belrolia.dynamics.model.feed.Feed
import android.view.View
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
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
import ru.belrolia.dynamics.prefs.KEY_POLICY_AGREED
import ru.belrolia.dynamics.prefs.KEY_POLICY_UPDATED
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.prefs
import ru.belrolia.dynamics.util.LocaleHelper

/** The start-up jobs (issue 7) run from EnterActivity against the news server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartUpJobsTest {

    /** Stand-in reset, language already chosen; with [agreed] the current policy is accepted too. */
    private fun server(agreed: Boolean = true): newsserver.NewsServer {
        val server = AppDriver.server()
        // Without agreement, only the first-launch flag is cleared, so the language counts as
        // chosen but the policy screen still appears.
        if (agreed) AppDriver.returningUser() else UserAppPreference.instance!!.setFirstLaunchKey(false)
        return server
    }

    /**
     * Walks the view tree depth-first and collects the last URL each WebView loaded, so the
     * pager's pages come back in child order.
     */
    private fun webUrls(v: View): List<String?> = when (v) {
        is WebView -> listOf(shadowOf(v).lastLoadedUrl)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { webUrls(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun startWithTheServerDownShowsTheErrorAndContinueGoesOnOnceItIsBack() {
        // The server is stopped before launch so that the first start-up requests fail.
        server().stop()
        val articles = ru.belrolia.dynamics.http.LoadDataManager.INSTANCE.articleEntryManager
        // A stale row is stored first, to show that start-up rebuilds the article table even when
        // the server is down.
        assertTrue(articles.create(ru.belrolia.dynamics.model.Article().apply { artid = 9999; title = "Stale" }))
        val enter = launch(EnterActivity::class.java)
        assertEquals(0, articles.select().where("uid", org.droidparts.persist.sql.stmt.Is.EQUAL, 9999).count()) // table rebuilt
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(enter.getString(R.string.connection_error_info), ShadowToast.getTextOfLatestToast())
        val button = enter.findViewById<View>(R.id.enter_button)
        assertTrue(button.isShown)

        // AppDriver.server() is called again to bring the server back before the continue button
        // is tapped.
        val server = AppDriver.server()
        button.performClick()
        val tabs = next(enter)
        assertTrue(tabs is TabsActivity)
        // The first three requests must be the handshake, the feeds and the notifications, in that
        // order.
        assertEquals(listOf("GET /api/v3/handshake", "GET /api/v3/feeds", "GET /api/v3/notifications"),
            server.received().take(3).map { "${it.method} ${it.path}" })
        assertTrue(waitUntil { "Storm closes northern ports for a second day" in texts(tabs) })
    }

    @Test
    fun firstLaunchAsksTheLanguageAndOpensTheFirstFeedInIt() {
        val server = AppDriver.server()
        val enter = launch(EnterActivity::class.java)
        val lang = next(enter)
        assertTrue(lang is LangActivity)
        lang.findViewById<View>(R.id.ar).performClick()
        // Choosing Arabic switches the layout to right-to-left at once, and Spanish switches it
        // back.
        assertEquals(View.LAYOUT_DIRECTION_RTL, lang.resources.configuration.layoutDirection)
        lang.findViewById<View>(R.id.es).performClick()
        assertEquals(View.LAYOUT_DIRECTION_LTR, lang.resources.configuration.layoutDirection)
        assertEquals("es", LocaleHelper.getLanguage(lang))
        assertEquals("es", lang.resources.configuration.locales[0].language)
        lang.findViewById<View>(R.id.enter_button).performClick()
        // Robolectric does not hand LangActivity's result back to EnterActivity by itself, so the
        // result is delivered by hand along with the request intent.
        shadowOf(enter).receiveResult(shadowOf(enter).nextStartedActivityForResult.intent, shadowOf(lang).resultCode, shadowOf(lang).resultIntent)

        val privacy = next(enter)
        privacy.findViewById<View>(R.id.privacy_accept_button).performClick()
        val tabs = next(privacy)
        assertTrue(waitUntil { "Tormenta cierra puertos del norte" in texts(tabs) })
        // The chosen language reaches the server as the lang query of the handshake, and the first
        // feed opened is its Spanish one.
        assertEquals("es", server.received().first { it.path == "/api/v3/handshake" }.query["lang"])
        assertEquals("mundo-es", server.received().last { it.path == "/api/v3/articles" }.query["feed"])
        assertFalse(UserAppPreference.instance!!.firstLaunchKey)
    }

    @Test
    fun policyShowsBothPagesIsStoredOnAcceptAndAgainWhenItsVersionGoesUp() {
        val server = server(agreed = false)
        val privacy = next(launch(EnterActivity::class.java))
        assertTrue(privacy is PrivacyActivity)
        assertTrue(texts(privacy).containsAll(listOf("Privacy policy", "Cookie policy", "Accept")))
        // The pager holds one WebView per policy, both loaded in English.
        assertEquals(listOf("https://feed-api.example/legal/privacy?lang=en", "https://feed-api.example/legal/cookie?lang=en"),
            webUrls(privacy.findViewById<ViewPager>(R.id.privacy_pager)))
        privacy.findViewById<View>(R.id.privacy_accept_button).performClick()
        assertTrue(next(privacy) is TabsActivity)
        // Accepting stores the agreement and clears the updated flag.
        assertTrue(prefs().getBoolean(KEY_POLICY_AGREED, false))
        assertFalse(prefs().getBoolean(KEY_POLICY_UPDATED, true))

        assertTrue(next(launch(EnterActivity::class.java)) is TabsActivity) // next start
        // Raising the policy version on the server makes the next start show the policy screen
        // again, despite the stored agreement.
        server.conf("gdpr.version", "20250101")
        assertTrue(next(launch(EnterActivity::class.java)) is PrivacyActivity)
    }

    private fun dialog(tabs: TabsActivity, tag: String): DialogFragment {
        // The tag doubles as the assertion message, so a failure names the dialog that never
        // appeared.
        assertTrue(tag, waitUntil { tabs.supportFragmentManager.findFragmentByTag(tag) != null })
        return tabs.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    @Test
    fun startUpPopUpsShowOneAfterAnotherAndAReadEventDoesNotPopAgain() {
        server()
        val pref = UserAppPreference.instance!!
        // Fifteen days back, in milliseconds, so that the pro-version offer is shown on this
        // start.
        val twoWeeksAgo = System.currentTimeMillis() - 15L * 24 * 3600 * 1000
        pref.profDialogToShowStartDate = twoWeeksAgo
        val tabs = next(launch(EnterActivity::class.java)) as TabsActivity

        // 1. The feed-added event: its dialog; "yes" opens that feed's articles.
        val added = dialog(tabs, "PromoAddedDialog").dialog!!
        assertTrue("New feed: Business and markets" in texts(added.window!!.decorView))
        added.findViewById<View>(R.id.yes).performClick()
        // Yes on the feed-added dialog starts MainActivity with that feed as the catId extra.
        val feed = shadowOf(tabs).nextStartedActivity
        assertEquals(MainActivity::class.java.name, feed.component!!.className)
        assertEquals("business-en", feed.getParcelableExtra<Feed>("catId")!!.sid)
        // 2. Two other new events: one snackbar with the "many" text; "more" opens the events list.
        val many = tabs.getString(R.string.notification_title_when_many)
        assertTrue(waitUntil { many in texts(tabs) })
        tabs.findViewById<View>(R.id.snackbar_action).performClick()
        assertTrue(waitUntil { tabs.supportFragmentManager.findFragmentByTag("EventsListFragment") != null })
        // 3. The pro-version offer: "yes" sends an e-mail.
        dialog(tabs, "ProfVersionAvailableDialog").dialog!!.findViewById<View>(R.id.yes).performClick()
        // Yes on the offer starts a chooser whose EXTRA_INTENT is a mailto intent with the subject
        // taken from resources.
        val mail = shadowOf(tabs).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto" to "sales@mail.example", mail.data!!.scheme to mail.data!!.schemeSpecificPart)
        assertEquals(tabs.getString(R.string.request_pro_version_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // Next start, two weeks on: the read feed-added event stays away, the snackbar times out,
        // then the offer again; "no" restarts its timer.
        pref.profDialogToShowStartDate = twoWeeksAgo
        val again = next(launch(EnterActivity::class.java)) as TabsActivity
        assertTrue(waitUntil { many in texts(again) })
        // Ten seconds of main-looper time pass, so the snackbar times out before the offer dialog
        // is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        dialog(again, "ProfVersionAvailableDialog").dialog!!.findViewById<View>(R.id.no).performClick()
        // No stores a start date later than the one set, which restarts the offer's timer.
        assertTrue(pref.profDialogToShowStartDate > twoWeeksAgo)
        // The feed-added event was read on the first start, so its dialog is not added again.
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("PromoAddedDialog"))
    }
}
