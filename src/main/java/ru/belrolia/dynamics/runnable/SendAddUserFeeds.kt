/*
 * Turns the add-feed option list into a multipart form POST that creates a user feed, and reports
 * the outcome in a SendAddUserFeedResult event. run() first checks connectivity. It then reads the
 * match mode, search fields and chosen feed ids from the list and builds the form with app and
 * device ids, title, query and indexed array parts. Finally it posts the form to the createFeed
 * URL from the stored handshake. A failed check, a missing response or any status other than 201
 * gives state 2 with an error message; success gives state 1.
 */
package ru.belrolia.dynamics.runnable

import java.net.HttpURLConnection
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.events.SendAddUserFeedResult
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.model.add_feed.AddFeedSelected
import ru.belrolia.dynamics.model.add_feed.AddFeedSwitched
import ru.belrolia.dynamics.model.add_feed.IAddFeed
import ru.belrolia.dynamics.onesignal.playerId
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.network.NetworkHelper
import ru.belrolia.dynamics.util.network.NetworkWrapper

/**
 * Items are cast by id during run, so an item with a match-mode id that is not an AddFeedSelected,
 * or a field or feed id that is not an AddFeedSwitched, throws ClassCastException.
 */
class SendAddUserFeeds(private val mQuery: String, pName: String, private val mDataForSending: ArrayList<IAddFeed>) : BaseRunnable() {
    /**
     * An empty name falls back to the query; for example pName "" with query "vaccine" sends the
     * title "vaccine".
     */
    private var mName = if (pName.length != 0) pName else mQuery

    override fun run() {
        super.run()
        val result = SendAddUserFeedResult()

        // No request is attempted offline; listeners get state 2 with the connection error text.
        if (!NetworkHelper.isInternetAvailable(MyApplication.instance)) {
            result.setErrorMessage(LocaleHelper.getString(R.string.connection_error_info))
            result.setState(2)
            result.post()
            return
        }

        // fields
        val fields = ArrayList<String>()
        // match
        var match = "all"
        // feeds by id
        val feeds = ArrayList<String>()

        var allFeedsSelected = false

        // Each selected match item overwrites match, so if several are selected the last one in
        // list order wins.
        for (item in mDataForSending) {
            if (item.id == RiaConst.ID_ADD_FEED_WHAT_ALL) {
                if ((item as AddFeedSelected).isSelected) match = "all"
            }
            if (item.id == RiaConst.ID_ADD_FEED_WHAT_MATCH_PHRASE) {
                if ((item as AddFeedSelected).isSelected) match = "phrase"
            }
            if (item.id == RiaConst.ID_ADD_FEED_WHAT_ONE_WORD) {
                if ((item as AddFeedSelected).isSelected) match = "any"
            }
            if (item.id == RiaConst.ID_ADD_FEED_WHAT_EXTENDED) {
                if ((item as AddFeedSelected).isSelected) match = "extended"
            }
            if (item.id == RiaConst.ID_ADD_FEED_WHERE_TITLE) {
                if ((item as AddFeedSwitched).isSwitchedOn) fields.add("title")
            }
            if (item.id == RiaConst.ID_ADD_FEED_WHERE_TEXT) {
                if ((item as AddFeedSwitched).isSwitchedOn) fields.add("body")
            }
            if (item.id == RiaConst.ID_ADD_FEED_WHERE_KEY_WORD) {
                if ((item as AddFeedSwitched).isSwitchedOn) fields.add("keywords")
            }
            if (item.id == RiaConst.ID_ADD_FEED_WHICH_ALL_FEED) {
                if ((item as AddFeedSwitched).isSwitchedOn) allFeedsSelected = true
            }
            // This relies on list order: the all-feeds switch must come before the per-feed
            // switches, as PrepareAddFeedDataList puts it. When that switch is on, every per-feed
            // sid is sent whatever its own switch says.
            if (item.id == RiaConst.ID_ADD_FEED_WHICH_EXACTLY) {
                val obj = item as AddFeedSwitched
                if (obj.isSwitchedOn || allFeedsSelected)
                    feeds.add(obj.additionalId)
            }
        }
        // Turning every field off is treated the same as turning all three on.
        if (fields.isEmpty()) {
            fields.add("title")
            fields.add("body")
            fields.add("keywords")
        }

        // Building
        val multiPartBuilder = MultipartBody.Builder()
        multiPartBuilder.setType(MultipartBody.FORM)

        multiPartBuilder.addFormDataPart(LoadDataManager.QUERY_HS_APP_ID, LoadDataManager.QUERY_HS_APP_ID_DYNAMICS())
        multiPartBuilder.addFormDataPart(LoadDataManager.QUERY_HS_DEVICE_ID, playerId)

        // mName is inferred as a non-null String, so the title part is always added.
        mName?.let {
            multiPartBuilder.addFormDataPart("title", it)
        }
        multiPartBuilder.addFormDataPart("query", mQuery)
        multiPartBuilder.addFormDataPart("match", match)
        // Array values become indexed keys, for example ["title","body"] gives fields[0]=title and
        // fields[1]=body. The map is a HashMap, so parts may be added out of index order; the
        // index in each key carries the position.
        val fieldsParams = createPartFromArray("fields", fields.toTypedArray())
        fieldsParams.entries.iterator().apply {
            while (hasNext()) {
                val item = next()
                val key = item.key
                val value = item.value
                if (key != null && value != null) {
                    multiPartBuilder.addFormDataPart(key.toString(), value.toString())
                }
                remove()
            }
        }
        // With no feed ids chosen, no feeds parts are sent at all.
        val feedsParams = createPartFromArray("feeds", feeds.toTypedArray())
        feedsParams.entries.iterator().apply {
            while (hasNext()) {
                val item = next()
                val key = item.key
                val value = item.value
                if (key != null && value != null) {
                    multiPartBuilder.addFormDataPart(key.toString(), value.toString())
                }
                remove()
            }
        }

        val requestBody : RequestBody = multiPartBuilder.build()

        // Url

        val url = UserAppPreference.getInstance()!!.handshake!!.sources.createFeed.url

        // Query
        val response = NetworkWrapper.postRequestBody(url, requestBody, NetworkHelper.getUserAgent())
        // A null response is reported with the same connection error text as the offline case.
        if (response == null) {
            result.setErrorMessage(LocaleHelper.getString(R.string.connection_error_info))
            result.setState(2)
            result.post()
            return
        }

        // Only 201 Created counts as success, so even 200 is reported as an error, with text such
        // as "Bad Request:400" built from message and code.
        if (response.responseCode != HttpURLConnection.HTTP_CREATED) {
            result.setErrorMessage(response.message + ":" + response.responseCode)
            result.setState(2)
            result.post()
            return
        }

        // State 1 marks success and carries no message.
        result.setState(1)
        result.post()
    }

    /**
     * Returns a fresh map each call; an empty array gives an empty map.
     */
    private fun createPartFromArray(key: String, values: Array<String>): HashMap<String, String?> {
        val resultMap = HashMap<String, String?>()

        for ((index, value) in values.withIndex()) {
            resultMap["$key[$index]"] = value
        }

        return resultMap
    }
}
