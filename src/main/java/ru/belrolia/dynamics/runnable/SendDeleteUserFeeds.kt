/*
 * Sends a delete request for one feed subscription and reports the outcome by posting a
 * ChangedUserFeedsData event. It checks connectivity, fills the delete URL template from the
 * stored handshake, and issues the request. On HTTP 200 it removes the matching feed from the
 * cached feed list and saves that list back. Each failure path sets an error message and state 2,
 * posts, and returns at once, so every run posts exactly one event.
 */
package ru.belrolia.dynamics.runnable

import android.text.TextUtils
import java.net.HttpURLConnection
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.ChangedUserFeedsData
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.model.feed.FeedResponse
import ru.belrolia.dynamics.onesignal.playerId
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.network.NetworkHelper
import ru.belrolia.dynamics.util.network.NetworkWrapper

class SendDeleteUserFeeds(private val mFeed: Feed) : BaseRunnable() {

    override fun run() {
        super.run()
        val event = ChangedUserFeedsData()

        if (!NetworkHelper.isInternetAvailable(MyApplication.instance)) { // No Internet connection
            with(event) {
                errorMessage = LocaleHelper.getString(R.string.connection_error_info)
                // 2 - error, 1 - completed
                state = 2
                post()
            }
            return
        }

        // The preference singleton is assumed to exist; any missing link in the handshake chain
        // yields a null URL instead of throwing.
        var sourceUrl: String? = UserAppPreference.getInstance()!!.handshake?.sources?.deleteFeed?.url
        // The URL template's {sid} and {deviceId} placeholders are filled with the feed sid and
        // the push player id; a missing URL stays null and is reported below.
        sourceUrl = sourceUrl?.replace("{sid}", mFeed.sid!!)?.replace("{deviceId}", playerId)
        // TextUtils.isEmpty is true for both null and "", so a missing template and an empty one
        // take the same error path.
        if (TextUtils.isEmpty(sourceUrl)) { // No request URL
            with(event) {
                errorMessage = LocaleHelper.getString(R.string.connection_error_info)
                state = 2
                post()
            }
            return
        }

        // A null response means no HTTP exchange completed, so it is reported with the same text
        // as having no connection.
        val codeMessageResponse = NetworkWrapper.deleteRequest(sourceUrl!!, NetworkHelper.getUserAgent())
        if (codeMessageResponse == null) {
            with(event) {
                errorMessage = LocaleHelper.getString(R.string.connection_error_info)
                state = 2
                post()
            }
            return
        }

        // Only 200 counts as success; a 204, for example, is reported as an error whose message
        // ends in ":204".
        if (codeMessageResponse.responseCode != HttpURLConnection.HTTP_OK) { // Handle Error
            with(event) {
                errorMessage = codeMessageResponse.message + ":" + codeMessageResponse.responseCode
                state = 2
                post()
            }
            return
        }

        val userFeedsLocal: FeedResponse? = UserAppPreference.getInstance()!!.feeds
        val feeds = userFeedsLocal?.feeds
        if (userFeedsLocal != null && !feeds.isNullOrEmpty()) {
            var feed: Feed? = null
            for (feedLoop in feeds!!) {
                // Sids are compared ignoring case, and the loop stops at the first match, so only
                // one cached entry is removed.
                if (mFeed.sid.equals(feedLoop.sid, ignoreCase = true)) {
                    feed = feedLoop
                    break
                }
            }
            // The list is changed in place inside userFeedsLocal, which is why saving
            // userFeedsLocal next persists the removal.
            if (feed != null) feeds.remove(feed)
            UserAppPreference.getInstance()!!.putFeeds(userFeedsLocal)

            with(event) {
                state = 1
            }
        }

        // When nothing is cached locally, the event is still posted, but this method never sets
        // its state.
        event.post()
    }

}
