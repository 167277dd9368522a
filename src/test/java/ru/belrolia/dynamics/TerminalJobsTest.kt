/*
 * Robolectric tests of the terminal account flow, run through the app's real screens against the
 * NewsServer from AppDriver.server(), whose request log the assertions read. Each test reaches the
 * terminal screen through the drawer, types credentials and presses the toolbar save item. The
 * tests then check toasts, the saved token in UserAppPreference, the drawer rows and which
 * requests carried the token. They cover an empty password, a good login followed by logout, a
 * wrong password, a login attempt while offline, and a stored token that the server refuses at
 * start.
 */
package ru.belrolia.dynamics

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import newsserver.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.belrolia.dynamics.AppDriver.drawer
import ru.belrolia.dynamics.AppDriver.launch
import ru.belrolia.dynamics.AppDriver.next
import ru.belrolia.dynamics.AppDriver.waitUntil
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.prefs

@RunWith(RobolectricTestRunner::class)
class TerminalJobsTest {
    /**
     * Set by tabs() or directly in a test; being lateinit, reading it before either runs throws.
     */
    private lateinit var srv: NewsServer
    /**
     * A getter, so each read fetches the current singleton; the !! throws if the preferences were
     * not set up yet.
     */
    private val pref get() = UserAppPreference.instance!!

    /** Through the app's start (not first launch, policy agreed) to the tabs screen with its news list. */
    private fun tabs(): TabsActivity {
        srv = AppDriver.server()
        AppDriver.returningUser()
        return AppDriver.startToTabs()
    }

    /**
     * Only the RecyclerView's attached children are read, so rows scrolled out of view are missing
     * from the list; rows without the title view are dropped by mapNotNull.
     */
    private fun menuTitles(a: TabsActivity): List<String> = a.findViewById<RecyclerView>(R.id.listView_mainmenu).let { m ->
        (0 until m.childCount).mapNotNull { m.getChildAt(it).findViewById<TextView>(R.id.item_main_menu_text_view)?.text?.toString() }
    }

    /** Taps the drawer row titled [title], as a user does, and lets the delayed selection run. */
    private fun toolbarItem(a: TabsActivity, id: Int) = a.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

    /**
     * Fills both fields by setText, without key events, so the screen sees only the text-change
     * callbacks.
     */
    private fun typeLogin(a: TabsActivity, login: String, pass: String) {
        a.findViewById<EditText>(R.id.fragment_auth_terminal_login_edit_text).setText(login)
        a.findViewById<EditText>(R.id.fragment_auth_terminal_password_edit_text).setText(pass)
        // Advances the main looper's clock by 200 ms so delayed work after the text changes runs;
        // the toolbar checks that follow rely on the menu having been updated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    @Test
    fun logInFromDrawerThenLogOut() {
        val a = tabs()
        drawer(a, 30)
        assertTrue(waitUntil { a.findViewById<EditText>(R.id.fragment_auth_terminal_login_edit_text) != null })
        // With the password empty, the toolbar shows the disabled save item, and clicking it must
        // only raise the "fill login or password" toast.
        typeLogin(a, "alice", "")
        assertTrue(toolbarItem(a, R.id.menu_action_toolbar_add_user_feeds_disabled_save) != null)
        shadowOf(a).clickMenuItem(R.id.menu_action_toolbar_add_user_feeds_disabled_save)
        assertEquals(a.getString(R.string.auth_terminal_no_filled_login_or_password), ShadowToast.getTextOfLatestToast())
        typeLogin(a, "alice", "wonderland1")
        // Once both fields are filled, findItem returns null for the disabled item, so the enabled
        // save item is the one clicked next.
        assertNull(toolbarItem(a, R.id.menu_action_toolbar_add_user_feeds_disabled_save))
        val feedsBefore = srv.count("GET", "/api/v3/feeds")
        shadowOf(a).clickMenuItem(R.id.menu_action_toolbar_add_user_feeds_save)
        // The logout row appears in the drawer only after a login succeeds, so this wait marks the
        // end of the login.
        assertTrue(waitUntil { menuTitles(a).contains(a.getString(R.string.logout)) })
        assertEquals("alice", a.findViewById<TextView>(R.id.nav_header_login_text_view).text.toString())
        assertTrue(menuTitles(a).contains(a.getString(R.string.stories_tab_title)))
        // The token saved in preferences must be the one the feed sync was sent with; the !! fails
        // the test if no token was saved.
        val token = pref.tokenStringKey!!
        assertTrue(srv.received().any { it.path == "/api/v3/feeds/sync" && it.token == token })
        // the news list reloads the feeds with the account's token
        assertTrue(waitUntil { srv.received().any { it.path == "/api/v3/feeds" && it.token == token } })
        assertTrue(waitUntil { pref.feeds?.feeds?.any { it.sid == "alice-energy" } == true })

        // Later checks use drop(before) so they look only at requests made after the logout
        // starts.
        val before = srv.received().size
        drawer(a, 70)
        assertTrue(waitUntil { srv.count("POST", "/api/v3/logout") == 1 })
        // The elvis operator makes a null token and an empty one pass alike.
        assertEquals("", pref.tokenStringKey ?: "")
        assertEquals("", a.findViewById<TextView>(R.id.nav_header_login_text_view).text.toString())
        assertTrue(menuTitles(a).contains(a.getString(R.string.terminal_title)))
        assertFalse(menuTitles(a).contains(a.getString(R.string.logout)))
        // the list reloads the feeds without the account's token and its feeds
        assertTrue(waitUntil { srv.received().drop(before).any { it.path == "/api/v3/feeds" } && pref.feeds != null })
        // Only requests to API_HOST are checked, because the logout POST goes to TERM_HOST and
        // carries the old token.
        assertTrue(srv.received().drop(before).filter { it.host == NewsServer.API_HOST }.all { it.token.isNullOrEmpty() })
        assertFalse(pref.feeds!!.feeds!!.any { it.sid == "alice-energy" })
    }

    @Test
    fun wrongPairShowsServersMessageAndOfflineSaysSo() {
        val a = tabs()
        drawer(a, 30)
        assertTrue(waitUntil { a.findViewById<EditText>(R.id.fragment_auth_terminal_login_edit_text) != null })
        typeLogin(a, "alice", "wrong")
        shadowOf(a).clickMenuItem(R.id.menu_action_toolbar_add_user_feeds_save)
        // The toast shows the server's own message, which its login reply sends with status 200
        // and no token.
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Wrong login or password" })
        assertEquals("", pref.tokenStringKey ?: "")
        assertTrue(menuTitles(a).contains(a.getString(R.string.terminal_title)))
        assertTrue(a.findViewById<EditText>(R.id.fragment_auth_terminal_login_edit_text).isShown)

        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Reports a disconnected Wi-Fi network as the active one, so the app sees itself as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        typeLogin(a, "alice", "wonderland1")
        shadowOf(a).clickMenuItem(R.id.menu_action_toolbar_add_user_feeds_save)
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == a.getString(R.string.connection_error_info) })
        // One login POST in total, the wrong-password attempt, proves that the offline attempt
        // sent nothing.
        assertEquals(1, srv.count("POST", "/api/v3/login"))
        assertEquals("", pref.tokenStringKey ?: "")
    }

    @Test
    fun aTokenTheServerRefusesIsWipedAndTheAppGoesOnLoggedOut() {
        srv = AppDriver.server()
        AppDriver.returningUser()
        pref.setLoginStringKey("alice")
        // After the server's reset this token is not in its token map, so every API request that
        // carries it gets 401 "invalid token".
        pref.setTokenStringKey("tk-forgotten")
        // EnterActivity is launched directly instead of through tabs(), so the test can see the
        // start stop at its retry button.
        val enter = launch(EnterActivity::class.java)
        // the handshake's feed sync answers 401: the token is wiped and the start stops with its retry button
        assertTrue(waitUntil { enter.findViewById<android.view.View>(R.id.enter_button).isShown })
        assertTrue(srv.received().any { it.path == "/api/v3/feeds/sync" && it.token == "tk-forgotten" })
        // No elvis operator here: the wipe must leave an empty string, not null.
        assertEquals("", pref.tokenStringKey)
        val before = srv.received().size
        enter.findViewById<android.view.View>(R.id.enter_button).performClick()
        // The cast fails the test if the retry leads anywhere other than the tabs screen.
        val a = next(enter) as TabsActivity
        assertTrue(menuTitles(a).contains(a.getString(R.string.terminal_title)))
        assertTrue(waitUntil { srv.received().drop(before).any { it.path == "/api/v3/articles" } })
        // Every request after the retry, on either host, must go out without a token.
        assertTrue(srv.received().drop(before).all { it.token.isNullOrEmpty() })
    }
}
