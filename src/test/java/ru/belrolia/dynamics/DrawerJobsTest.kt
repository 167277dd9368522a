/*
 * Drives the app under Robolectric from its own start to the tabs screen, then opens drawer rows
 * by number: the events list, the About screen with its legal links and debug info, and the
 * language picker. Each test takes a fresh server from AppDriver, so it can check both what the
 * screens show and which requests the server recorded. The companion's helpers walk the unmerged
 * Compose semantics tree, because the debug screen has no views to look up by id, and other test
 * classes reuse startToTabs and click.
 */
package ru.belrolia.dynamics

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belrolia.dynamics.AppDriver.drawer
import ru.belrolia.dynamics.AppDriver.drawerRow
import ru.belrolia.dynamics.AppDriver.launch
import ru.belrolia.dynamics.AppDriver.next
import ru.belrolia.dynamics.AppDriver.texts
import ru.belrolia.dynamics.AppDriver.waitUntil
import ru.belrolia.dynamics.activity.ActivityDebugInfo
import ru.belrolia.dynamics.model.menu.MenuItem
import ru.belrolia.dynamics.onesignal.externalUserId
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.prefs

/** The drawer's events, About (with debug info) and language items, run from the app's start. */
@RunWith(RobolectricTestRunner::class)
class DrawerJobsTest {

    @Test
    fun eventsListShowsServerEventsOpensAddedFeedAndLeavingClearsTheBubble() {
        // The server handle is kept so the test can count notification requests and see which
        // articles request the feed button caused.
        val server = AppDriver.server()
        val tabs = startToTabs()
        // The bubble is visible before the list opens because the events stored during the start
        // are still new.
        assertEquals(View.VISIBLE, drawerRow(tabs, 100).findViewById<View>(R.id.item_bubble).visibility)

        // Row number 100 opens the events list; drawerRow finds the same row by the same number
        // afterwards.
        drawer(tabs, 100)
        val shown = texts(tabs)
        assertTrue(shown.toString(), shown.containsAll(listOf("New feed: Business and markets", "11 June 2024, 07:13",
            "Welcome to the news reader", "The feed Culture has been removed", "Open")))
        // Only one notifications request is made, during the start; opening the list shows the
        // stored events without fetching them again.
        assertEquals(1, server.count("GET", "/api/v3/notifications"))

        // "Open" on the feed-added event shows that feed's articles.
        click(tabs.findViewById(R.id.event_open_btn))
        val feed = next(tabs)
        assertTrue(feed is MainActivity)
        assertTrue(waitUntil { texts(feed).contains("Stocks fall as oil prices jump") })
        // The request must carry the added feed's sid, which ties the click to that event's feed
        // rather than to the feed already selected.
        assertTrue(server.requests().any { it.startsWith("GET /api/v3/articles") && "feed=business-en" in it })

        // Leaving the list (back to the news) marks the events read: the bubble goes.
        drawer(tabs, 10)
        assertEquals(View.INVISIBLE, drawerRow(tabs, 100).findViewById<View>(R.id.item_bubble).visibility)
        // Besides the hidden bubble, no stored event may still have isNew true, so the read state
        // lives in the preferences and not only in the view.
        assertTrue(UserAppPreference.instance!!.events!!.none { it.isNew == true })
    }

    @Test
    fun aboutFromDrawerAndToolbarOpensLegalLinksAndDebugInfo() {
        // Only the server's replies matter here, so its handle is not kept.
        AppDriver.server()
        val tabs = startToTabs()
        drawer(tabs, 50)
        val about = texts(tabs)
        assertTrue(about.toString(), about.containsAll(listOf("© Dynamics", "Privacy policy", "Cookie policy", "Feedback")) &&
            about.any { it.startsWith("Version ") })
        // The cookie link leaves the app, so the test reads the intent the shadow recorded instead
        // of waiting for a new activity.
        click(tabs.findViewById(R.id.cookiePolicy))
        val web = shadowOf(tabs).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://feed-api.example/legal/cookie?lang=en", web.dataString)

        // The toolbar action opens the separate AboutActivity screen, not the About row inside the
        // drawer.
        shadowOf(tabs).clickMenuItem(R.id.action_about)
        val aboutActivity = next(tabs)
        assertTrue(aboutActivity is AboutActivity)
        assertTrue(texts(aboutActivity).contains("Dynamics brings you news feeds, stories, search and push notifications."))

        // Long press on the logo: the debug screen, whose share action sends the same text.
        aboutActivity.findViewById<View>(R.id.splash_logo).performLongClick()
        val debug = next(aboutActivity)
        assertTrue(debug is ActivityDebugInfo)
        // Joining the Compose texts with newlines puts each label and its value into one string,
        // so a pair such as "Language:" and "en" can be matched together.
        val info = composeTexts(debug).joinToString("\n")
        assertTrue(info, info.contains("Device Id:\ndevice-1") && info.contains("Language:\nen"))
        assertTrue(info, info.contains("External User Id:\n$externalUserId") && externalUserId.isNotEmpty())
        // The last clickable node in tree order is taken as the share action, and its OnClick
        // lambda is invoked directly.
        composeClickables(debug).last().config[SemanticsActions.OnClick].action!!.invoke()
        val chooser = shadowOf(debug).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual send intent in EXTRA_INTENT; that inner intent holds the
        // shared text.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("User agent:\n"))
    }

    @Test
    fun aboutHidesLinksTheHandshakeLacks() {
        val server = AppDriver.server()
        // Empty values for the cookie and feedback-web links are the case under test: About must
        // hide those two links and still show privacy.
        server.conf("gdpr.cookie", "")
        server.conf("gdpr.feedback-web", "")
        val about = next(startToTabs().also { shadowOf(it).clickMenuItem(R.id.action_about) })
        // The wait gives the About screen time to inflate its links before their visibility is
        // read.
        assertTrue(waitUntil { about.findViewById<View>(R.id.privacy_policy) != null })
        assertEquals(View.VISIBLE, about.findViewById<View>(R.id.privacy_policy).visibility)
        assertEquals(View.GONE, about.findViewById<View>(R.id.cookiePolicy).visibility)
        assertEquals(View.GONE, about.findViewById<View>(R.id.grpcFeedback).visibility)
    }

    @Test
    fun languageFromDrawerRestartsWithTheNewLanguage() {
        val server = AppDriver.server()
        val tabs = startToTabs()
        drawer(tabs, 90)
        val lang = next(tabs)
        assertTrue(lang is LangActivity)
        // On this screen, which is not a first launch, the enter button is hidden.
        assertFalse(lang.findViewById<View>(R.id.enter_button).isShown)
        lang.findViewById<View>(R.id.es).performClick()
        // The choice takes effect on back, which restarts the app through EnterActivity instead of
        // returning to the tabs.
        lang.onBackPressed()

        val enter = next(lang)
        assertTrue(enter is EnterActivity)
        var screen = next(enter)
        assertTrue(screen is PrivacyActivity) // the policy is asked for again
        screen.findViewById<View>(R.id.privacy_accept_button).performClick()
        screen = next(screen)
        assertTrue(screen is TabsActivity)
        // The Spanish headline shows that the articles were loaded again for the new language.
        assertTrue(waitUntil { texts(screen).contains("Tormenta cierra puertos del norte") })
        assertTrue(server.requests().toString(), server.requests().any { it.startsWith("GET /api/v3/handshake") && "lang=es" in it })
    }

    companion object {
        /** First launch done and the policy agreed: EnterActivity runs the app's start to the tabs screen. */
        fun startToTabs(): TabsActivity {
            AppDriver.returningUser()
            return AppDriver.startToTabs()
        }

        /**
         * Checks isShown before clicking, so a click on a hidden view fails the test instead of
         * quietly firing its listener.
         */
        fun click(view: View) = assertTrue(view.isShown && view.performClick())

        private fun nodes(activity: Activity): List<SemanticsNode> {
            // Assumes the content view's first child is the Compose host and that its first child
            // implements ViewRootForTest; a different layout makes these casts throw.
            val compose = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
            val root = compose.getChildAt(0) as ViewRootForTest
            // Depth-first with each parent before its children, so the list follows tree order;
            // composeClickables().last() relies on this order.
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
            // The unmerged tree keeps every Text node separate instead of folding it into its
            // clickable parent.
            return all(root.semanticsOwner.unmergedRootSemanticsNode)
        }

        /**
         * A node without a Text property adds nothing, and a node with several text parts adds
         * each of them in order.
         */
        fun composeTexts(activity: Activity) = nodes(activity).flatMap {
            if (SemanticsProperties.Text in it.config) it.config[SemanticsProperties.Text].map { t -> t.text } else emptyList()
        }

        fun composeClickables(activity: Activity) = nodes(activity).filter { SemanticsActions.OnClick in it.config }
    }
}
