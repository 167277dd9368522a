package ru.belrolia.dynamics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belrolia.dynamics.AppDriver.waitUntil
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.prefs.KEY_POLICY_DATE
import ru.belrolia.dynamics.prefs.KEY_POLICY_UPDATED
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.prefs
import rx.Observer

/** The rules of LoadDataManager's handshake chain, run against the news server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HandshakeRulesTest {

    /** Runs the app's handshake chain; null when it completed, else the error it reported. */
    private fun handshake(): Throwable? {
        // Plain vars captured by the observer; waitUntil polls done.
        var done = false
        var error: Throwable? = null
        LoadDataManager.INSTANCE.reqHandshake(object : Observer<Any> {
            override fun onCompleted() { done = true }
            // onError also sets done, so a failing chain does not time out in waitUntil.
            override fun onError(e: Throwable) { error = e; done = true }
            override fun onNext(o: Any?) {}
        })
        assertTrue(waitUntil { done })
        return error
    }

    private fun paths(server: newsserver.NewsServer) = server.received().map { "${it.method} ${it.path}" }

    @Test
    fun chainNeedsA200WithBodyAndWipesATokenTheServerRefuses() {
        val server = AppDriver.server()
        val pref = UserAppPreference.instance!!
        // No token: handshake, feeds (none cached), notifications; all stored.
        assertNull(handshake())
        assertEquals(listOf("GET /api/v3/handshake", "GET /api/v3/feeds", "GET /api/v3/notifications"), paths(server))
        assertEquals("dynamics", pref.handshake!!.application)
        assertEquals("world-en", pref.feeds!!.feeds[0].sid)
        assertEquals(4, pref.events!!.size)

        // An issued token: synchronizeFeeds goes with it, cached feeds are not asked again, the token stays.
        server.reset()
        val token = server.login("alice", "wonderland1")
        pref.tokenStringKey = token
        assertNull(handshake())
        assertEquals(listOf("GET /api/v3/handshake", "POST /api/v3/feeds/sync", "GET /api/v3/notifications"), paths(server))
        // The second request, the feeds sync, carries the token.
        assertEquals(token, server.received()[1].token)
        assertEquals(token, pref.tokenStringKey)

        // A token the server did not issue: 401 on synchronizeFeeds, the chain fails and wipes it.
        pref.tokenStringKey = "tk-not-issued"
        server.reset()
        assertNotNull(handshake())
        assertEquals(listOf("GET /api/v3/handshake", "POST /api/v3/feeds/sync"), paths(server))
        // The token is wiped to an empty string, not null.
        assertEquals("", pref.tokenStringKey)

        // No reply at all (no code, no body): the chain fails, the token is kept.
        pref.tokenStringKey = "tk-kept"
        // With the server stopped there is no reply at all, which is not the same as a refusal.
        server.stop()
        assertNotNull(handshake())
        assertEquals("tk-kept", pref.tokenStringKey)
    }

    @Test
    fun policyIsFlaggedUpdatedOnlyWhenTheVersionGoesUp() {
        val server = AppDriver.server()
        // The stored value is compared as a number with the server's gdpr.version.
        prefs().edit().putLong(KEY_POLICY_DATE, 20240601).commit()
        assertNull(handshake()) // same version
        assertFalse(prefs().getBoolean(KEY_POLICY_UPDATED, false))
        // A lower version neither sets the flag nor lowers the stored value.
        server.conf("gdpr.version", "20240101") // lower
        assertNull(handshake())
        assertFalse(prefs().getBoolean(KEY_POLICY_UPDATED, false))
        assertEquals(20240601L, prefs().getLong(KEY_POLICY_DATE, 0))
        server.conf("gdpr.version", "20250101") // higher
        assertNull(handshake())
        assertTrue(prefs().getBoolean(KEY_POLICY_UPDATED, false))
        assertEquals(20250101L, prefs().getLong(KEY_POLICY_DATE, 0))
        // A value that is not a number fails the whole handshake.
        server.conf("gdpr.version", "draft") // not a number: the handshake fails
        assertNotNull(handshake())
    }

    @Test
    fun eventsKeepTheirReadStateAcrossHandshakesAndUnknownOnesAreNew() {
        val server = AppDriver.server()
        val pref = UserAppPreference.instance!!
        assertNull(handshake())
        // Every event is new on the first fetch.
        assertEquals(mapOf(1 to true, 2 to true, 3 to true, 5 to true), pref.events!!.associate { it.id to it.isNew })
        pref.setEventNew(pref.events!!.first { it.id == 1 }, false)
        // bob also gets event 4, which the stored list does not hold.
        pref.tokenStringKey = server.login("bob", "builder2")
        assertNull(handshake())
        // A known id keeps its read state; the unknown id 4 arrives as new.
        assertEquals(mapOf(1 to false, 2 to true, 3 to true, 4 to true, 5 to true), pref.events!!.associate { it.id to it.isNew })
    }
}
