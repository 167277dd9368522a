/*
 * Loads articles, feed tapes, notifications, settings and attachments from a REST API and writes
 * the results to the local database, preferences and internal storage. The single enum instance
 * holds the shared state: the more-items flag and the two database entry managers. Its companion
 * holds the last parsed promo list. Article requests run on a Bolts background task and report
 * back through EventBus posts, while handshake, attachment, tape and settings calls run in RxJava
 * observables on a new thread and deliver to the caller's Observer on the main thread. The GET
 * calls and the feed sync pass their result through requestResultProcess, which turns a missing,
 * empty or non-200 response into an exception. The handshake comes first in the startup chain,
 * because its response supplies the URLs for feed sync and feed loading.
 */
package ru.belrolia.dynamics.http

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import bolts.Continuation
import bolts.Task

import com.google.gson.GsonBuilder
import com.onesignal.OneSignal

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import kotlin.jvm.JvmStatic

import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.droidparts.bus.EventBus
import org.droidparts.net.http.HTTPResponse
import org.droidparts.net.http.RESTClient2
import org.droidparts.persist.serializer.JSONSerializer
import org.droidparts.persist.sql.stmt.Is
import org.json.JSONArray
import org.json.JSONObject

import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.TabsActivity
import ru.belrolia.dynamics.db.ArticleEntryManager
import ru.belrolia.dynamics.db.NewsLineEntryManager
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.events.FilterParam
import ru.belrolia.dynamics.externalUtils.FlurryUtils
import ru.belrolia.dynamics.model.Article
import ru.belrolia.dynamics.model.Attachment
import ru.belrolia.dynamics.model.NewsLine
import ru.belrolia.dynamics.model.Promo
import ru.belrolia.dynamics.model.event.Event
import ru.belrolia.dynamics.model.event.EventsResponse
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.model.feed.FeedResponse
import ru.belrolia.dynamics.model.hs.Handshake
import ru.belrolia.dynamics.onesignal.currentPlayerId
import ru.belrolia.dynamics.onesignal.externalUserId
import ru.belrolia.dynamics.prefs.KEY_POLICY_DATE
import ru.belrolia.dynamics.prefs.KEY_POLICY_UPDATED
import ru.belrolia.dynamics.prefs.prefs
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.writeFileOnInternalStorage
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.TimeStampsRange
import ru.belrolia.dynamics.util.network.NetworkHelper
import ru.belrolia.dynamics.util.network.NetworkWrapper
import ru.belrolia.dynamics.util.network.RequestResult

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A single enum constant makes this a process-wide singleton: every caller of INSTANCE shares the
 * more-items flag and the entry managers, which are built from the application context the first
 * time INSTANCE is touched.
 */
enum class LoadDataManager {

    INSTANCE;

    companion object {

        private val HOST_DEV_PATH = "https://feed-api.example/api/"
        const val HOST_RELEASE_PATH = "https://feed-api.example/api/"
        private val VER_PATH_V3 = "v3"
        private val HANDSHAKE_PATH = "handshake"
        private val QUERY = "query"


        private val MSG_PATH = "articles"

        private val NOTIFICATIONS_PATH = "notifications"


        private val SETTING_UPDATE_URL = "settings-update"

        private val SETTING_GET_URL = "settings"


        private val PATH_TAPE = "tapes"
        private val PATH_TAPE_CREATE = "create"
        private val PATH_TAPE_DELETE = "delete"


        const val QUERY_FEED_FEEDS = "feeds"
        const val QUERY_FEED_QUERY = "query"
        const val QUERY_FEED_TITLE = "title"

        const val QUERY_FEED_MATCH = "match"
        const val QUERY_FEED_MATCH_EXTENDED = "extended"
        const val QUERY_FEED_MATCH_PHRASE = "phrase"
        const val QUERY_FEED_MATCH_ANY = "any"
        const val QUERY_FEED_MATCH_ALL = "all"

        const val QUERY_FEED_FIELDS = "fields"
        const val QUERY_FEED_FIELDS_BODY = "body"
        const val QUERY_FEED_FIELDS_TITLE = "title"
        const val QUERY_FEED_FIELDS_KEYWORDS = "keywords"


        const val QUERY_HS_APP_ID = "appId"


        const val QUERY_USERNAME = "username"
        const val QUERY_PASSWORD = "password"

        const val QUERY_HS_DEVICE_ID = "deviceId"

        /**
         * Fixed value sent as the appId query or form field in the handshake, feed, notification,
         * attachment and feed-sync requests; exposed as a static method for Java callers.
         */
        @JvmStatic
        fun QUERY_HS_APP_ID_DYNAMICS(): String {
            return "2"
        }

        /**
         * Subscription id of the first promo's first subscription, as text; null when promoArray
         * is null or empty or the first promo has no subscriptions.
         */
        val promoSubsId: String?
            get() {
                val promo = LoadDataManager.promoFirst
                if (promo != null) {
                    if (promo.subscriptions != null && promo.subscriptions!!.size > 0) {
                        return promo.subscriptions!![0].subsid.toString()
                    }
                }
                return null
            }

        /**
         * Set by parsePromo; keeps its previous value when parsing fails.
         */
        var promoArray: ArrayList<Promo>? = null

        /**
         * First element of promoArray, or null when the list is missing or empty.
         */
        @JvmStatic
        val promoFirst: Promo?
            get() {
                if (LoadDataManager.promoArray != null && LoadDataManager.promoArray!!.size > 0) {
                    return LoadDataManager.promoArray!![0]
                }
                return null
            }

    }

    /**
     * Returned by hasMoreItems; the init block and the article response handler assign it.
     */
    private var mHasMoreItemsFlag: Boolean = false

    fun hasMoreItems(): Boolean {
        return mHasMoreItemsFlag
    }

    /**
     * A var, so it can be reassigned from outside before loadAttach reads it.
     */
    var attachUrl = "https://feed-api.example/api/v3/attachments/content"
    /**
     * Both managers use the application context captured at construction rather than any caller's
     * context.
     */
    var articleEntryManager = ArticleEntryManager(MyApplication.mContext)
    var newsLineEntryManager = NewsLineEntryManager(MyApplication.mContext)
    /**
     * The article, handshake, hit, tape and settings URLs start from this value; requestEvents
     * reads HOST_RELEASE_PATH directly, which is the same value.
     */
    private val HOST_PATH get() = LoadDataManager.HOST_RELEASE_PATH

    init {
        mHasMoreItemsFlag = true
    }

    /**
     * Convenience overload with no filter and a zero time range.
     */
    fun requestNewsFromServer(aContext: Context, eventName: String, feed: Feed?) {
        requestNewsFromServer(aContext, null, 0, 0, eventName, feed)
    }

    /**
     * Derives the start and stop timestamps from the filter bundle through TimeStampsRange, then
     * delegates to the full overload.
     */
    fun requestNewsFromServer(
        aContext: Context,
        aFilterBundle: Bundle?,
        eventName: String,
        feed: Feed?
    ) {
        val range = TimeStampsRange.parseTimeStampsRangeFromBundle(aContext, aFilterBundle)
        requestNewsFromServer(
            aContext,
            aFilterBundle,
            range.startTimeStamp,
            range.stopTimeStamp,
            eventName,
            feed
        )
    }

    /**
     * Builds the article query for one feed, prepares the local table according to eventName and
     * fetches one page of up to 20 articles in the background. The lock covers only this setup and
     * the task launch; the response is handled later on the background thread, outside the lock. A
     * null feed returns at once with no event posted.
     */
    @Synchronized
    fun requestNewsFromServer(
        aContext: Context,
        aFilterBundle: Bundle?,
        aStartTimeStamp: Long,
        aStopTimeStamp: Long,
        eventName: String,
        feed: Feed?
    ) {
        if (feed == null) {
            return
        }

        // Paging: for more-requested events the offset is the number of rows whose feed column
        // contains feed.sid, so with 40 such rows the next request asks for offset 40 and limit
        // 20. Every stored article gets its feed set to feed.sid below, which is what this LIKE
        // query counts.
        var offset = 0
        if (eventName == EventBusWithParams.ARTICLES_MORE_REQUESTED) {
            val cursor = ArticleEntryManager(aContext).select()
                .where("feed", Is.LIKE, "%" + feed.sid + "%")
                .execute()
            offset = cursor.count
            cursor.close()
        } else if (eventName != EventBusWithParams.AUTO_UPDATE_REQUESTED) {
            // Every other event but auto update starts from an empty table. All stored articles
            // are wiped before the request, even if the request then fails.
            articleEntryManager.delete().execute()
        }
        // Auto update runs silently: it shows no progress bar and, further down, posts no
        // empty-result events.
        if(eventName != EventBusWithParams.AUTO_UPDATE_REQUESTED) {
            EventBus.postEvent(EventBusWithParams.SHOW_POGRESS_BAR)
        }
        // The analytics event is sent before the request, whatever its outcome.
        FlurryUtils.sendEvent(aFilterBundle, eventName, aStartTimeStamp, aStopTimeStamp)

        var articlesArrayList: ArrayList<Article>? = null

        val paramSearch = if (aFilterBundle != null) aFilterBundle.getString(FilterParam.ParamSearch) else null



        Log.i("LoadDataManager", eventName + " since = " + aStartTimeStamp + " tail = " + aStopTimeStamp)
        // Resulting URL: host, then v3/articles, then query (only for a non-empty search),
        // limit=20, offset (only when non-zero), flash_only=true (only when the filter asks for
        // it), feed (only when sid is non-empty) and deviceId, which is undefined until a player
        // id exists.
        val b = Uri.parse(HOST_PATH).buildUpon()
        b.appendPath(LoadDataManager.VER_PATH_V3)
        b.appendPath(LoadDataManager.MSG_PATH)
        if (!TextUtils.isEmpty(paramSearch)) {
            b.appendQueryParameter(LoadDataManager.QUERY, paramSearch)
        }
        b.appendQueryParameter("limit", "20")
        if (offset != 0) {
            b.appendQueryParameter("offset", "" + offset)
        }
        if (aFilterBundle != null && aFilterBundle.getBoolean(FilterParam.ParamFlash)) {
            b.appendQueryParameter("flash_only", "true")
        }
        if (!TextUtils.isEmpty(feed.sid)) {
            b.appendQueryParameter("feed", feed.sid)
        }
        b.appendQueryParameter(LoadDataManager.QUERY_HS_DEVICE_ID, if (currentPlayerId.isEmpty()) "undefined" else currentPlayerId)
        val jsonSerializer = JSONSerializer(Article::class.java, aContext)
        // getJsonObj throws on a failed or non-200 response, which faults the task and sends
        // control to the isFaulted branch. The continuation has no executor, so Bolts runs it on
        // the background thread that finished the task; processNetworkException therefore posts to
        // the UI thread itself.
        Task.callInBackground {
            getJsonObj(
                b.build().toString(),
                aContext
            )
        }
            .continueWith(object : Continuation<JSONObject, Task<Any>> {
                @Throws(Exception::class)
                override fun then(task: Task<JSONObject>): Task<Any>? {
                    if (task.isFaulted) {
                        processNetworkException(task.error, aContext)
                        EventBus.postEvent(EventBusWithParams.NO_ARTICLES_RECEIVED, aFilterBundle)
                    } else {
                        val rc = task.result
                        try {
                            // A request with a stop timestamp but no start timestamp sets the flag
                            // to true.
                            if (aStopTimeStamp != 0L && aStartTimeStamp == 0L) {
                                mHasMoreItemsFlag = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mHasMoreItemsFlag = true
                        }

                        try {
                            // A missing articles array or a deserialization error leaves the list
                            // null, which is handled as an empty response below.
                            articlesArrayList = jsonSerializer.deserializeAll(rc.getJSONArray("articles"))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        var isNew = true
                        if (articlesArrayList != null && articlesArrayList!!.size > 0) {
                            // A single article that is already stored means nothing new arrived
                            try {
                                if (articlesArrayList!!.size == 1) {
                                    if (articleEntryManager.select().where(
                                            "uid",
                                            Is.EQUAL,
                                            articlesArrayList!![0].artid
                                        ).count() > 0
                                    ) {
                                        isNew = false
                                    }
                                }
                            } catch (e: Exception) {
                            }

                            if (isNew) {

                                if (aFilterBundle != null) {
                                    val paramSearch = aFilterBundle.getString(FilterParam.ParamSearch)
                                    if (!TextUtils.isEmpty(paramSearch)) {
                                        Log.i("LoadDataManager", "paramSearch = " + paramSearch + " articlesArrayList = " + articlesArrayList!!.size)
                                    }
                                }

                                // The search text, lowercased, becomes each article's keywords: a
                                // search for Economy stores economy.
                                val paramSearch = aFilterBundle?.getString(FilterParam.ParamSearch)
                                var newCount = 0

                                for (article in articlesArrayList!!) {
                                    article.feed = feed.sid

                                    if (paramSearch != null && !TextUtils.isEmpty(paramSearch)) {
                                        article.keywords = paramSearch.lowercase()
                                    }
                                    // article.feeds is expected to be a JSON array of objects; the
                                    // first one whose type is story is kept whole as a string in
                                    // article.story. A parse error is printed and leaves story
                                    // unchanged.
                                    try {
                                        val feedsJson = JSONArray(article.feeds)
                                        for (f in 0 until feedsJson.length()) {
                                            val arr = feedsJson.getJSONObject(f)
                                            if ("story" == arr.getString("type")) {
                                                article.story = arr.toString()
                                                break
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    // A refetched article is not duplicated: its uid is unique, so the
                                    // insert is refused and the stored row stays. Only new rows count.
                                    if (articleEntryManager.createOrUpdate(article)) newCount++
                                }

                                Log.i("LoadDataManager", "create = " + articleEntryManager.select().count())

                                // This branch casts aContext to TabsActivity, so auto-update
                                // requests need that activity as their context or the cast throws.
                                if (eventName == EventBusWithParams.AUTO_UPDATE_REQUESTED) {
                                    if ((aContext as TabsActivity).isAutoUpdateActivated() && isNew) {
                                        // The sticky post carries the number of articles not
                                        // stored before. When auto update is off, it posts 0 instead.
                                        EventBus.postEventSticky(
                                            EventBusWithParams.SHOW_NEW_ARTICLES_BUTTON,
                                            newCount
                                        )
                                    } else {
                                        EventBus.postEventSticky(EventBusWithParams.SHOW_NEW_ARTICLES_BUTTON, 0)
                                    }
                                } else {
                                    // Other events report success by posting the filter bundle as
                                    // a sticky filter-changed event, even when every article in a
                                    // multi-article page was already stored.
                                    EventBus.postEventSticky(EventBusWithParams.ARTICLES_FILTER_CHANGED, aFilterBundle)
                                }
                            } else {
                                if(eventName != EventBusWithParams.AUTO_UPDATE_REQUESTED) {
                                    EventBus.postEvent(EventBusWithParams.NO_ARTICLES_RECEIVED, aFilterBundle)
                                }
                            }
                        } else {
                            if(eventName != EventBusWithParams.AUTO_UPDATE_REQUESTED) {
                                EventBus.postEvent(EventBusWithParams.NO_ARTICLES_RECEIVED, aFilterBundle)
                            }
                        }

                    }
                    return null
                }
            })
    }

    /**
     * Replaces promoArray with the promo array of the given response; the run block only scopes
     * the try.
     */
    fun parsePromo(resJSONObj: JSONObject) {
        run {
            try {
                promoArray = JSONSerializer(Promo::class.java, MyApplication.mContext).deserializeAll(
                    resJSONObj.getJSONArray("promo")
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Requires a non-null object with a tapes array; a null argument throws, which the Rx callers
     * turn into onError. Each tape's id becomes artid and its name is copied, with hasNewPush
     * cleared. Only tapes whose artid is not yet stored are inserted; existing rows are left as
     * they are, and an insert error skips just that tape.
     */
    fun parseTapes(resJSONObj: JSONObject?) {

        val newsLineJsonArr = resJSONObj!!.getJSONArray("tapes")

        val newsLineList = ArrayList<NewsLine>()

        val len = newsLineJsonArr.length()
        for (i in 0 until len) {
            val tapes = newsLineJsonArr[i] as JSONObject
            val newsLine = NewsLine()
            newsLine.artid = tapes.getInt("id")
            newsLine.name = tapes.getString("name")
            newsLine.hasNewPush = false
            newsLineList.add(newsLine)
        }

        for (newsLine in newsLineList) {
            try {
                if (newsLineEntryManager.select().where(
                        "artid",
                        Is.EQUAL,
                        newsLine.artid
                    ).count() > 0) {
                    continue
                }
                newsLineEntryManager.create(newsLine)
            } catch (ignore: Exception) {
            }

        }
    }

    /**
     * Sets the external user id first when needed, then runs the handshake chain.
     */
    @Synchronized
    fun reqHandshake(f: Observer<Any>) {
        Log.d("xxx", "reqHandshake")
        // When no player id exists yet, a random UUID is stored and sent as the external user id.
        // Requests still send "undefined" as deviceId until the player id is set.
        if (TextUtils.isEmpty(currentPlayerId)) {
            val uuid = UUID.randomUUID().toString()
            externalUserId = uuid
            OneSignal.setExternalUserId(uuid)
        }
        doReqHandshake(f)
    }

    /**
     * Downloads one attachment on a new thread and hands the stored file's Uri to the observer on
     * the main thread; any failure reaches the observer as onError with the localized connection
     * error text, the original exception only printed.
     */
    @Synchronized
    fun doLoadAttach(a: Attachment, f: Observer<Any>) {
        Log.d("xxx", "doReqHandshake")
        Observable.create<Any> { subscriber ->
            try {
                subscriber.onNext(loadAttach(a))
                subscriber.onCompleted()
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(Exception(LocaleHelper.getString(R.string.connection_error_info)))
            }
        }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f)
    }

    /**
     * Runs the startup chain on a new thread in a fixed order: handshake first, because its
     * response holds the sync and feed URLs; feed sync only when a token is stored; feed list only
     * when none is stored yet; then notifications. Any exception stops the chain and is reported
     * to the observer as a localized connection error; on success the observer only gets
     * onCompleted on the main thread.
     */
    @Synchronized
    fun doReqHandshake(f: Observer<Any>) {
        Log.d("xxx", "doReqHandshake")
        Observable.create<Any> { subscriber ->
            try {
                val resultHs = requestHS()
                if (!TextUtils.isEmpty(UserAppPreference.instance!!.tokenStringKey)) {
                    synchronizeFeeds(resultHs)
                }
                if (UserAppPreference.instance!!.feeds == null) {
                    requestFeeds(resultHs)
                }
                requestEvents()
                FlurryUtils.sendEvent(null, "Init", 0, 0)
                // The environment host is read only for the log below.
                val onesignalHost = resultHs.environment?.onesignal

                // A policy version above the stored one marks the policy as updated and stores the
                // new version: with 100 stored and 120 received both prefs change, and with 120
                // received again nothing does. A non-numeric version throws and ends the chain
                // with onError.
                if (resultHs.gdpr != null) {
                    val versionS: String = resultHs.gdpr.version
                    val version: Long = versionS.toLong()
                    if (version > prefs().getLong(KEY_POLICY_DATE, 0)) {
                        prefs().edit().putBoolean(KEY_POLICY_UPDATED, true).apply()
                        prefs().edit().putLong(KEY_POLICY_DATE, version).apply()
                    }
                }

                Log.d("xxx", "onesignalHost =" + onesignalHost)


                subscriber.onCompleted()
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(Exception(LocaleHelper.getString(R.string.connection_error_info)))
            }
        }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f)
    }

    /**
     * Fetches the handshake with appId, deviceId and the current language, validates the result,
     * parses it with Gson and stores it in preferences before returning it.
     */
    private fun requestHS(): Handshake {
        val uri = Uri.parse(HOST_PATH)
        val b = uri.buildUpon()
        b.appendPath(LoadDataManager.VER_PATH_V3)
        b.appendPath(LoadDataManager.HANDSHAKE_PATH)

        b.appendQueryParameter(LoadDataManager.QUERY_HS_APP_ID, LoadDataManager.QUERY_HS_APP_ID_DYNAMICS())
        b.appendQueryParameter(
            LoadDataManager.QUERY_HS_DEVICE_ID,
            if (currentPlayerId.isEmpty())
                "undefined"
            else
                currentPlayerId
        )

        b.appendQueryParameter("lang", LocaleHelper.getLanguage(MyApplication.instance))

        val url = b.build().toString()

        val result = NetworkWrapper.getNetworkResult(url,NetworkHelper.userAgent!!)

        requestResultProcess(result, url)

        val gson = GsonBuilder().setPrettyPrinting().create()
        val resultHS = gson.fromJson(result.result, Handshake::class.java)

        UserAppPreference.instance!!.putHandshake(resultHS)

        return resultHS
    }

    /**
     * Reads the feed list from the URL given by the handshake, adds appId and deviceId, and stores
     * the parsed FeedResponse in preferences; the raw result is returned.
     */
    private fun requestFeeds(resultHs: Handshake): RequestResult {
        val uri = Uri.parse(resultHs.sources.feeds.url)
        val b = uri.buildUpon()

        b.appendQueryParameter(LoadDataManager.QUERY_HS_APP_ID, LoadDataManager.QUERY_HS_APP_ID_DYNAMICS())
        b.appendQueryParameter(
            LoadDataManager.QUERY_HS_DEVICE_ID,
            if (currentPlayerId.isEmpty()) "undefined" else currentPlayerId
        )

        val url = b.build().toString()
        val result = NetworkWrapper.getNetworkResult(url,NetworkHelper.userAgent!!)
        requestResultProcess(result, url)
        val gson = GsonBuilder().setPrettyPrinting().create()
        val response = gson.fromJson(result.result, FeedResponse::class.java)
        UserAppPreference.instance!!.putFeeds(response)

        return result
    }


    /**
     * Fetches notifications and merges their read state with the stored list before saving it.
     */
    private fun requestEvents(): RequestResult {
        val b = Uri.parse(HOST_RELEASE_PATH).buildUpon()
                .appendPath(VER_PATH_V3)
                .appendPath(NOTIFICATIONS_PATH)
                .appendQueryParameter(LoadDataManager.QUERY_HS_APP_ID, LoadDataManager.QUERY_HS_APP_ID_DYNAMICS())
                .appendQueryParameter(
                    LoadDataManager.QUERY_HS_DEVICE_ID,
                    if (currentPlayerId.isEmpty()) "undefined" else currentPlayerId
                )
        val url = b.build().toString()
        val result = NetworkWrapper.getNetworkResult(url,NetworkHelper.userAgent!!)
        requestResultProcess(result, url)
        val gson = GsonBuilder().setPrettyPrinting().create()
        val eventsResponse = gson.fromJson(result.result, EventsResponse::class.java)

        //Обработка Новая или прочитанная нотификация
        val oldEventList = UserAppPreference.instance!!.events
        for (event: Event in eventsResponse.events){
            if(oldEventList == null){ //oldEventList == null – сохранённого списка нет, все записи новые
                event.isNew = true // Помечаем все записи новыми
            }else{
                // indexOf matches by Event equality. Example: stored A (read) and B (new);
                // received A, B and C give A read, B new and C new.
                val index = oldEventList.indexOf(event)      //Ищем ту же самую запись в списке
                val isNewFound = index >= 0 && oldEventList.get(index).isNew == true
                event.isNew = index == -1 || isNewFound // Старая запись помечена как новая или её нет – помечаем новой иначе – помечаем прочитанной

            }
        }
        UserAppPreference.instance!!.putEvents(eventsResponse)

        return result
    }

    /**
     * Returns normally only for a non-null result with a non-empty body and code 200. Otherwise it
     * throws: a null result names the URL, anything else carries the localized connection error,
     * and a 401 also clears the stored token first. A 200 with an empty body throws too.
     */
    private fun requestResultProcess(requestResult: RequestResult?, requestUrl: String) {
        if (requestResult == null || TextUtils.isEmpty(requestResult.result) || requestResult.responseCode != 200)
            if (requestResult == null) {
                throw Exception("Не удалось выполнить запрос: $requestUrl")
            } else {
                if (requestResult.responseCode == 401) {
                    UserAppPreference.instance!!.tokenStringKey = ""
                }
                throw Exception(MyApplication.instance?.getString(R.string.connection_error_info))
            }
    }

    /**
     * Posts a multipart form with the attachment id (left out when null), appId and deviceId, and
     * writes the returned bytes to internal storage under a name derived from displayName. A null
     * displayName throws; an unsuccessful response is closed and turned into the localized
     * connection error.
     */
    @Throws(Exception::class)
    fun loadAttach(attach: Attachment): Uri {
        val playerId = currentPlayerId

        val body = MultipartBody.Builder()
        body.setType(MultipartBody.FORM)
        attach.id?.let { body.addFormDataPart("id", it) }
        body.addFormDataPart(QUERY_HS_APP_ID, QUERY_HS_APP_ID_DYNAMICS())
        body.addFormDataPart(
            QUERY_HS_DEVICE_ID,
            if (playerId.isEmpty()) "undefined" else playerId
        )
        val requestBody: RequestBody = body.build()

        val getAttachResult = NetworkWrapper.getBytes(attachUrl,requestBody,NetworkHelper.userAgent!! )

        val fileName = attach.displayName
        if (getAttachResult.isSuccessful) {
            return writeFileOnInternalStorage(
                attachFileName(fileName!!),
                getAttachResult.body!!.bytes()
            )
        } else {
            getAttachResult.close()
            throw Exception(MyApplication.instance?.getString(R.string.connection_error_info))
        }
    }

    /**
     * Keeps only the last path segment: docs/report.pdf gives report.pdf and ../x.pdf gives x.pdf,
     * while an empty name, . or .. throws.
     */
    private fun attachFileName(displayName: String): String {
        val name = File(displayName).name
        if (name.isEmpty() || name == "." || name == "..") {
            throw Exception("Invalid attachment name: $displayName")
        }
        return name
    }

    /**
     * Posts appId and deviceId as a form to the sync URL from the handshake and validates the
     * reply; a handshake without that URL throws.
     */
    fun synchronizeFeeds(resultHs: Handshake): RequestResult? {
        val playerId = currentPlayerId
        val syncFeeds = resultHs.sources.synchronizeFeeds
        val syncFeedsBody = MultipartBody.Builder()
        syncFeedsBody.setType(MultipartBody.FORM)
        syncFeedsBody.addFormDataPart(QUERY_HS_APP_ID, QUERY_HS_APP_ID_DYNAMICS())
        syncFeedsBody.addFormDataPart(
            QUERY_HS_DEVICE_ID,
            if (playerId.isEmpty()) "undefined" else playerId
        )
        val requestBody = syncFeedsBody.build()

        val syncFeedsResult = NetworkWrapper.postRequestBody(syncFeeds!!.url, requestBody,NetworkHelper.userAgent)

        requestResultProcess(syncFeedsResult, syncFeeds.url)
        return syncFeedsResult
    }


    /**
     * Builds a string of the form dynamics/<versionName> (android; N; <release>; <manufacturer>
     * <product>) followed by the device id; the version part stays empty when the package lookup
     * fails.
     */
    private fun getUserAgent(aContext: Context): String? {
        var appVersion = ""
        try {
            val packageInfo = aContext.packageManager.getPackageInfo(aContext.packageName, 0)
            appVersion = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return "dynamics/" + appVersion + " (" + "android; N; " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.PRODUCT + ") " + FlurryUtils.getDeviceId(
            aContext
        )
    }

    /**
     * Posts form parameters with accept and build-mode headers, plus a User-Agent header from
     * NetworkWrapper on top of the client built with getUserAgent. The Mterm-Token header is added
     * only when a token is stored.
     */
    fun postParams(aContext: Context, aUri: String, hashMapParams: HashMap<String, String>): HTTPResponse {

        val client = RESTClient2(aContext, getUserAgent(aContext)!!)
        client.setHeader("X-Rian-Application-Build-Mode", "prod")
        client.setHeader("Accept", "application/json")
        client.setHeader("User-Agent", NetworkWrapper.sVerifiedUserAgent)


        val tokenStr = UserAppPreference.instance!!.tokenStringKey
        if (!TextUtils.isEmpty(tokenStr)) {
            client.setHeader("Mterm-Token", tokenStr)
        }
        return client.post(aUri, hashMapParams)
    }


    /**
     * Returns null for an empty body; a body that is not a JSON object, such as [], makes the
     * JSONObject constructor throw.
     */
    private fun getJsonObjByPostParams(aContext: Context, aUri: String, hashMapParams: HashMap<String, String>): JSONObject? {

        Log.i("LoadDataManager", aUri)

        val response = postParams(aContext, aUri, hashMapParams)
        return if (!TextUtils.isEmpty(response.body)) {
            JSONObject(response.body)
        } else {
            null
        }
    }


    /**
     * Parses only responses that passed requestResultProcess; any rejected response surfaces as
     * the thrown exception.
     */
    private fun getJsonObj(aUri: String, aContext: Context): JSONObject {
        Log.i("LoadDataManager", aUri)
        val result = NetworkWrapper.getNetworkResult(aUri,NetworkHelper.userAgent!!)
        requestResultProcess(result, aUri)

        return JSONObject(result.result)
    }


    /**
     * Requires an Activity context, since the reaction runs through runOnUiThread. A message
     * containing 401 clears the stored token and password and posts WRONG_PASSWORD; any other
     * message posts NO_INTERNET_ACCESS. A long toast with the connection error follows either way,
     * and an exception without a message is ignored.
     */
    fun processNetworkException(exception: Exception, context: Context) {
        val message = exception.message
        if (message != null) {
            (context as Activity).runOnUiThread(Runnable {

                if (message.contains("401")) {
                    UserAppPreference.instance!!.tokenStringKey = ""
                    UserAppPreference.instance!!.passStringKey = ""
                    EventBus.postEvent(EventBusWithParams.WRONG_PASSWORD)
                } else if (message.contains("java.net.UnknownHostException")) {
                    EventBus.postEvent(EventBusWithParams.NO_INTERNET_ACCESS)
                } else {
                    EventBus.postEvent(EventBusWithParams.NO_INTERNET_ACCESS)
                }
                Toast.makeText(context, LocaleHelper.getString(R.string.connection_error_info), Toast.LENGTH_LONG).show()
            })
        }

    }

    /**
     * Reports an article open as a POST to v3/articles/<id>/hit on a background task; the response
     * is dropped and a failure only faults the task.
     */
    fun onArticleOpenEvent(context:Context, id: String) {
        Task.callInBackground {

            val params = HashMap<String, String>()
            params["id"] = id
            val b = Uri.parse(HOST_PATH).buildUpon()
                    .appendPath(VER_PATH_V3)
                    .appendPath(MSG_PATH)
                    .appendPath(id)
                    .appendPath("hit")
            getJsonObjByPostParams(
                context,
                b.build().toString(),
                params
            )
            null
        }
    }

    /**
     * Posts the tape id and player id to v3/tapes/delete and stores any tapes listed in the reply
     * through parseTapes. An empty reply gives null, which parseTapes rejects, so the observer
     * then gets onError.
     */
    fun deleteUserNewsLine(context: Context, f: Observer<Any>, id: Int) {
        Observable.create<Any> { subscriber ->
            try {
                val params = HashMap<String, String>()
                params["id"] = id.toString()
                params["user_id"] = currentPlayerId
                val b = Uri.parse(HOST_PATH).buildUpon()
                        .appendPath(VER_PATH_V3)
                        .appendPath(PATH_TAPE)
                        .appendPath(PATH_TAPE_DELETE)
                parseTapes(getJsonObjByPostParams(
                    context,
                    b.build().toString(),
                    params
                ))
                subscriber.onCompleted()
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(Exception(LocaleHelper.getString(R.string.connection_error_info)))
            }

        }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f)
    }


    /**
     * Posts name, value and player id to v3/settings-update; the reply is only parsed, not used,
     * and the observer receives settingValue through onNext on the main thread.
     */
    fun updateSettings(context: Context, f: Observer<Any>, settingName: String, settingValue: String) {
        Observable.create<Any> { subscriber ->
            try {
                val params = HashMap<String, String>()
                params["name"] = settingName
                params["value"] = settingValue
                params["user_id"] = currentPlayerId
                val b = Uri.parse(HOST_PATH).buildUpon()
                        .appendPath(VER_PATH_V3)
                        .appendPath(SETTING_UPDATE_URL)
                getJsonObjByPostParams(
                    context,
                    b.build().toString(),
                    params
                )

                subscriber.onNext(settingValue)
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(Exception(LocaleHelper.getString(R.string.connection_error_info)))
            }

        }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f)
    }

    /**
     * Posts the tape name, player id and language to v3/tapes/create. The reply is parsed for
     * tapes only when it is non-empty and not [], since parsing [] as an object would throw; in
     * those two cases the observer still gets onCompleted.
     */
    fun createUserNewsLine(context: Context, f: Observer<Any>, name: String) {
        Observable.create<Any> { subscriber ->
            try {

                val params = HashMap<String, String>()
                params["name"] = name
                params["user_id"] = currentPlayerId
                params["lang"] = LocaleHelper.getLanguage(MyApplication.mContext)!!


                val b = Uri.parse(HOST_PATH).buildUpon()
                        .appendPath(VER_PATH_V3)
                        .appendPath(PATH_TAPE)
                        .appendPath(PATH_TAPE_CREATE)
                val url = b.build().toString()
                Log.i("LoadDataManager", url)
                val response = postParams(
                    context,
                    url,
                    params
                )


                if (!TextUtils.isEmpty(response.body) && response.body != "[]") {
                    parseTapes(JSONObject(response.body))
                }

                subscriber.onCompleted()
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(Exception(LocaleHelper.getString(R.string.connection_error_info)))
            }

        }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f)

    }
}
