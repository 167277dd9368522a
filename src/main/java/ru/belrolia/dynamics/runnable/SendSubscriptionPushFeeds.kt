/*
 * Subscribes the device to push notifications for one feed and reports the outcome by posting a
 * ChangedSubscriptionPushFeedsData event. It sends a multipart form POST to the handshake's upsert
 * URL, carrying the player id, the feed sid and a notification level taken from mRequiredTypeSub.
 * On HTTP 200 it writes the same level into the cached copy of the feed and saves the list. Each
 * error path posts state 2 with a message and returns at once.
 */
package ru.belrolia.dynamics.runnable

import okhttp3.MultipartBody
import java.net.HttpURLConnection
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.events.ChangedSubscriptionPushFeedsData
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.model.feed.FeedResponse
import ru.belrolia.dynamics.onesignal.currentPlayerId
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.network.NetworkHelper
import ru.belrolia.dynamics.util.network.NetworkWrapper

class SendSubscriptionPushFeeds(private val mFeed: Feed, private val mRequiredTypeSub: Int) : BaseRunnable() {

    override fun run() {
        super.run()
        val event = ChangedSubscriptionPushFeedsData()

        if (!NetworkHelper.isInternetAvailable(MyApplication.instance)) { // No Internet connection
            with(event) {
                errorMessage = LocaleHelper.getString(R.string.connection_error_info)
                // 2 - error, 1 - completed
                state = 2
                post()
            }
            return
        }

        val formBuilder = MultipartBody.Builder()
        formBuilder.setType(MultipartBody.FORM)
        // The current push player id identifies the device to the server.
        formBuilder.addFormDataPart(LoadDataManager.QUERY_HS_DEVICE_ID, currentPlayerId)
        // A null sid throws here, before any request is sent.
        formBuilder.addFormDataPart("feed", mFeed.sid!!)

        // required sub: 1 - all news, 2 - breaking news
        when(mRequiredTypeSub) {
            // If mRequiredTypeSub matches neither constant, the form is sent without a
            // notification part, and the cached feed's notification is cleared further down.
            RiaConst.TYPE_PUSH_SUB_ALL -> {
                formBuilder.addFormDataPart("notification", RiaConst.TYPE_FEED_SUBSCRIPTION_ALL)
            }
            RiaConst.TYPE_PUSH_SUB_BREAKING -> {
                formBuilder.addFormDataPart("notification", RiaConst.TYPE_FEED_SUBSCRIPTION_BREAKING)
            }
        }

        val requestBody = formBuilder.build()
        // Unlike the connectivity check, a missing upsert URL throws a NullPointerException here
        // instead of posting an error event.
        val sourceUrl = UserAppPreference.getInstance()!!.handshake?.sources?.upsertSubscription?.url!!
        val codeMessageResponse = NetworkWrapper.postRequestBody(sourceUrl, requestBody, NetworkHelper.getUserAgent())
        if (codeMessageResponse == null) {
            with(event) {
                errorMessage = LocaleHelper.getString(R.string.connection_error_info)
                state = 2
                post()
            }
            return
        }

        if (codeMessageResponse.responseCode != HttpURLConnection.HTTP_OK) { // Handle Error
            with(event) {
                // The error text joins the HTTP status message and the code, for example "Not
                // Found:404".
                errorMessage = codeMessageResponse.message + ":" + codeMessageResponse.responseCode
                state = 2
                post()
            }
            return
        }

        val userFeedsLocal: FeedResponse? = UserAppPreference.getInstance()!!.feeds
        val feeds = userFeedsLocal?.feeds
        if (userFeedsLocal != null && !feeds.isNullOrEmpty()) {
            for (feedLoop in feeds!!) {
                // Matching ignores case, and only the first matching cached feed is updated,
                // because the loop breaks after it.
                if (mFeed.sid.equals(feedLoop.sid, ignoreCase = true)) {
                    // putting new local data
                    when(mRequiredTypeSub) {
                        RiaConst.TYPE_PUSH_SUB_ALL -> {
                            feedLoop.notification = RiaConst.TYPE_FEED_SUBSCRIPTION_ALL
                        }
                        RiaConst.TYPE_PUSH_SUB_BREAKING -> {
                            feedLoop.notification = RiaConst.TYPE_FEED_SUBSCRIPTION_BREAKING
                        }
                        else -> {
                            // This mirrors the request: a type that adds no notification part
                            // leaves the cached feed with no notification level.
                            feedLoop.notification = null
                        }
                    }

                    break
                }
            }
            // The list is saved even when no cached feed matched, and in that case its contents
            // are unchanged.
            UserAppPreference.getInstance()!!.putFeeds(userFeedsLocal)

            with(event) {
                state = 1
            }
        }

        // When nothing is cached locally, the event is posted without this method setting its
        // state.
        event.post()
    }

}
