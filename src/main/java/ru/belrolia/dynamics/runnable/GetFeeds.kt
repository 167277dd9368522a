/*
 * Refreshes the feed list. refreshFeeds calls run() and then PrepareArticleFeedsDataList.fetch()
 * on the IO dispatcher, stores the result in feedsData and passes it to the listener on the main
 * thread. run() synchronizes feeds when a token is stored, downloads from the feed source named in
 * the handshake, and saves both the full response and the items missing from the previously saved
 * list.
 */
package ru.belrolia.dynamics.runnable

import android.net.Uri
import android.text.TextUtils
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.model.feed.FeedResponse
import ru.belrolia.dynamics.model.feed.IFeed
import ru.belrolia.dynamics.model.hs.Source
import ru.belrolia.dynamics.onesignal.currentPlayerId
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.network.NetworkHelper
import ru.belrolia.dynamics.util.network.NetworkWrapper
import java.util.ArrayList

object GetFeeds {

    interface FeedsDataListener {
        fun onFetched(feeds: ArrayList<IFeed>)
    }

    var feedsData     = ArrayList<IFeed>()

    fun refreshFeeds(listener: FeedsDataListener?) {

        CoroutineScope(Dispatchers.Main).launch {

            // get new articles from the net
            feedsData = withContext(Dispatchers.IO) {
                run()
                PrepareArticleFeedsDataList.fetch()
            }

            // feedsData is replaced, not appended to, before the listener sees it; with a null
            // listener it is still updated.
            listener?.onFetched(feedsData)
        }
    }

    /* Get feeds from API */
      fun run() {
        val isConnected = NetworkHelper.isInternetAvailable(MyApplication.instance)
        // When offline, run returns without touching the saved feeds, so only fetch() does work.
        if (!isConnected) return
        // tokenStringKey!! throws if no token is stored; an empty token skips the sync, but the
        // download still happens.
        val tokenKey = UserAppPreference.getInstance()!!.tokenStringKey!!
        if (!TextUtils.isEmpty(tokenKey)) {
            try {  // if token isn't empty it synchronizes feeds
                val hs = UserAppPreference.getInstance()!!.handshake
                LoadDataManager.INSTANCE.synchronizeFeeds(hs!!)
            } catch (e: Exception) {  // if something went wrong (network for example)
                e.printStackTrace()
            }
        }
        val hs = UserAppPreference.getInstance()!!.handshake
        val feedsSource: Source = hs!!.sources.feeds
        val urlBuilder = Uri.parse(feedsSource.url).buildUpon()
        urlBuilder.appendQueryParameter(LoadDataManager.QUERY_HS_APP_ID, LoadDataManager.Companion.QUERY_HS_APP_ID_DYNAMICS())
        urlBuilder.appendQueryParameter(LoadDataManager.QUERY_HS_DEVICE_ID, currentPlayerId)
        val url = urlBuilder.build().toString()
        var res = NetworkWrapper.getNetworkResult(
            url,
            NetworkHelper.getUserAgent()
        )
        var feeds: FeedResponse? = null
        var newFeeds: MutableList<Feed>? = null
        // Parse failures are swallowed and leave feeds null, so the saved data stays unchanged.
        if (!TextUtils.isEmpty(res.result) && res.responseCode == 200) {
            val gson = GsonBuilder().setPrettyPrinting().create()
            try {
                feeds = gson.fromJson(res.result, FeedResponse::class.java)
            } catch (e: Exception) {

            }
        }
        if (feeds != null) {
            var oldFeedsList: MutableList<Feed>? = null
            val savedFeeds = UserAppPreference.getInstance()!!.feeds
            if (savedFeeds != null) oldFeedsList =
                savedFeeds.feeds
            newFeeds =
                ArrayList()
            // New items are looked for only against a non-empty old list; on the first download
            // newFeeds stays empty, so nothing is marked new.
            if (oldFeedsList != null && !oldFeedsList.isEmpty()) {
                val downloadedFeeds: MutableList<Feed> = feeds.getFeeds()
                for (downloadedFeed in downloadedFeeds) {
                    // exclude not feeds
                    if ("feed" != downloadedFeed.getType()) continue
                    // contains uses Feed's equals; for example, old [A,B] and downloaded [A,B,C]
                    // with C of type feed marks only C as new, storing it on its own and in the
                    // list.
                    if (!oldFeedsList.contains(downloadedFeed)) {
                        newFeeds.add(downloadedFeed)
                        UserAppPreference.getInstance()!!.putNewFeed(downloadedFeed)
                    }
                }
            }
            UserAppPreference.getInstance()!!.putNewFeeds(newFeeds)
            // The full response replaces the saved feeds and becomes the old list for the next
            // comparison.
            UserAppPreference.getInstance()!!.putFeeds(feeds)
        }
    }

}
