/*
 * Keeps the app's user settings, login data and cached server objects in one private
 * SharedPreferences file named "riaterminal", through a single shared instance. Plain values are
 * read with a fixed default and written with apply(). Objects such as the handshake, feed lists,
 * the selected feed and events are turned into strings by Converter before they are stored and
 * converted back when read; a conversion failure is swallowed and yields null. The companion's
 * instance getter must run before any member is used, because only that getter assigns the static
 * preferences and editor that every method dereferences with !!. Feed lookups combine the stored
 * feed list with an in-memory map keyed by sid.
 */
package ru.belrolia.dynamics.prefs

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.model.event.Event
import ru.belrolia.dynamics.model.event.EventsResponse
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.model.feed.FeedResponse
import ru.belrolia.dynamics.model.hs.Handshake
import ru.belrolia.dynamics.util.Converter
import ru.belrolia.dynamics.util.LocaleHelper

/**
 * The private constructor leaves the companion as the only source of instances, and every instance
 * works on the same static mPreferences and mEditor.
 */
class UserAppPreference private constructor() {

    // Property forms of the get/set pairs below, for the callers that use property syntax.
    var playerId: String?
        @JvmName("playerIdGet") get() = getPlayerId()
        /**
         * Each accessor has its own JvmName because, without it, the property's JVM getter and
         * setter would have the same signatures as the explicit getX/setX methods below and clash.
         */
        @JvmName("playerIdSet") set(value) = setPlayerId(value)
    var settingAllNews: Boolean
        @JvmName("settingAllNewsGet") get() = getSettingAllNews()
        @JvmName("settingAllNewsSet") set(value) = setSettingAllNews(value)
    var settingMyFlashes: Boolean
        @JvmName("settingMyFlashesGet") get() = getSettingMyFlashes()
        @JvmName("settingMyFlashesSet") set(value) = setSettingMyFlashes(value)
    var settingGroupedNotifications: Boolean
        @JvmName("settingGroupedNotificationsGet") get() = getSettingGroupedNotifications()
        @JvmName("settingGroupedNotificationsSet") set(value) = setSettingGroupedNotifications(value)
    var settingPromoNews: Boolean
        @JvmName("settingPromoNewsGet") get() = getSettingPromoNews()
        @JvmName("settingPromoNewsSet") set(value) = setSettingPromoNews(value)
    var settingMyNews: Boolean
        @JvmName("settingMyNewsGet") get() = getSettingMyNews()
        @JvmName("settingMyNewsSet") set(value) = setSettingMyNews(value)
    var tokenStringKey: String?
        @JvmName("tokenStringKeyGet") get() = getTokenStringKey()
        @JvmName("tokenStringKeySet") set(value) = setTokenStringKey(value)
    /**
     * Read-only, but reading it can still write to storage, because getFeedSelected saves a
     * default feed when none is stored.
     */
    val feedSelected: Feed?
        @JvmName("feedSelectedGet") get() = getFeedSelected()
    val handshake: Handshake?
        @JvmName("handshakeGet") get() = getHandshake()
    var passStringKey: String?
        @JvmName("passStringKeyGet") get() = getPassStringKey()
        @JvmName("passStringKeySet") set(value) = setPassStringKey(value)
    var loginStringKey: String?
        @JvmName("loginStringKeyGet") get() = getLoginStringKey()
        @JvmName("loginStringKeySet") set(value) = setLoginStringKey(value)
    var firstLaunchKey: Boolean
        @JvmName("firstLaunchKeyGet") get() = getFirstLaunchKey()
        @JvmName("firstLaunchKeySet") set(value) = setFirstLaunchKey(value)
    var profDialogToShowStartDate: Long
        @JvmName("profDialogToShowStartDateGet") get() = getProfDialogToShowStartDate()
        @JvmName("profDialogToShowStartDateSet") set(value) = setProfDialogToShowStartDate(value)
    var profDialogToShowFlag: Boolean
        @JvmName("profDialogToShowFlagGet") get() = getProfDialogToShowFlag()
        @JvmName("profDialogToShowFlagSet") set(value) = setProfDialogToShowFlag(value)

    fun getPlayerId(): String? {

        // The key is a literal rather than a companion constant. A missing key gives "" rather
        // than null.
        return mPreferences!!.getString("PlayerId", "")
    }


    fun setPlayerId(playerId: String?) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // later read sees the new value straight away.
        mEditor!!.putString("PlayerId", playerId).apply()
    }

    fun getSettingAllNews(): Boolean {
        return mPreferences!!.getBoolean(SETTING_ALL_NEWS, false)
    }

    fun setSettingAllNews(value: Boolean) {
        mEditor!!.putBoolean(SETTING_ALL_NEWS, value).apply()
    }

    fun getSettingMyFlashes(): Boolean {
        return mPreferences!!.getBoolean(SETTING_MY_FLASHES, false)
    }

    fun setSettingMyFlashes(value: Boolean) {
        mEditor!!.putBoolean(SETTING_MY_FLASHES, value).apply()
    }

    fun getSettingGroupedNotifications(): Boolean {
        // This is the one notification setting that defaults to true when it has never been
        // written; the others default to false.
        return mPreferences!!.getBoolean(GROUPED_NOTIFICATIONS, true)
    }

    fun setSettingGroupedNotifications(value: Boolean) {
        mEditor!!.putBoolean(GROUPED_NOTIFICATIONS, value).apply()
    }

    fun getSettingPromoOpenFlag(): Boolean {
        return mPreferences!!.getBoolean(SETTING_PROMO_OPEN_FLAG, false)
    }

    fun setSettingPromoOpenFlag(setting_promo_open_flag: Boolean) {
        mEditor!!.putBoolean(SETTING_PROMO_OPEN_FLAG, setting_promo_open_flag).apply()
    }

    fun getSettingPromoNews(): Boolean {
        return mPreferences!!.getBoolean(SETTING_PROMO_NEWS, false)
    }

    fun setSettingPromoNews(value: Boolean) {
        mEditor!!.putBoolean(SETTING_PROMO_NEWS, value).apply()
    }

    fun getSettingMyNews(): Boolean {
        return mPreferences!!.getBoolean(SETTING_MY_NEWS, false)
    }

    fun setSettingMyNews(value: Boolean) {
        mEditor!!.putBoolean(SETTING_MY_NEWS, value).apply()
    }

    fun getPromoDialogFlag(): Boolean {
        return mPreferences!!.getBoolean(PROMO_DIALOG_FLAG, false)
    }

    fun setPromoDialogFlag(promoDialogFlag: Boolean) {
        mEditor!!.putBoolean(PROMO_DIALOG_FLAG, promoDialogFlag).apply()
    }

    fun getFlashFilter(): Boolean {
        return mPreferences!!.getBoolean(FLASH_BOOLEAN_KEY, false)
    }

    fun setFlashFilter(isFlashFilter: Boolean) {
        mEditor!!.putBoolean(FLASH_BOOLEAN_KEY, isFlashFilter).apply()
    }

    fun getTokenStringKey(): String? {
        return mPreferences!!.getString(TOKEN_STRING_KEY, "")
    }

    fun setTokenStringKey(token: String?) {
        mEditor!!.putString(TOKEN_STRING_KEY, token).apply()
    }

    fun clearTokenStringKey() {
        // remove and apply are separate calls on the shared editor, and apply commits whatever is
        // pending on it at that moment.
        mEditor!!.remove(TOKEN_STRING_KEY)
        mEditor!!.apply()
    }

    fun getSearchTypeStringKey(): String? {
        // When the key is missing this gives SEARCH_TYPE_AND ("and"); callers store one of the
        // SEARCH_TYPE_* values.
        return mPreferences!!.getString(SEARCH_TYPE_KEY, SEARCH_TYPE_AND)
    }

    fun setSearchTypeStringKey(search: String?) {
        mEditor!!.putString(SEARCH_TYPE_KEY, search).apply()
    }

    /**
     * When a selection is stored, it is converted back. Otherwise a default is picked from the
     * stored feeds and persisted, so the next call takes the stored branch.
     */
    fun getFeedSelected(): Feed? {
        var feed: Feed? = null
        val jsonFeed = mPreferences!!.getString(FEED_SELECTED, null)
        // TextUtils.isEmpty is true for both null (key missing) and "" (the value written when
        // conversion fails), so both cases fall back to choosing a default.
        if (TextUtils.isEmpty(jsonFeed))
        {
            // nothing selected yet: pick the feed for the current language, else the first one
            val feedResponse = feeds
            if (feedResponse != null) {
                val list = feedResponse.feeds
                if (list.size > 0) {
                    // For example, with stored feeds [ru, en], device language "en" and no token,
                    // the en feed is saved and returned. If a token is stored, this gives null and
                    // the ru feed at index 0 is saved instead.
                    feed = setDefaultFeedSelected(list)
                    if (feed == null) {
                        feed = list[0]
                        setFeedSelected(feed)
                    }
                }
            }
        } else {
            try {
                // If conversion fails, feed stays null, and this branch does not fall back to the
                // default feed list.
                feed = Converter.convertStringToObject<Feed>(jsonFeed!!, Feed::class.java)
            } catch (e: Exception) {
                //no actions
            }

        }
        return feed
    }

    fun getHandshake(): Handshake? {

        var handshake: Handshake? = null

        val handshakeJson = mPreferences!!.getString(HANDSHAKE, null)

        // A missing or empty stored value gives null without calling Converter.
        if (TextUtils.isEmpty(handshakeJson)) {
            return handshake
        } else {
            try {
                handshake = Converter.convertStringToObject<Handshake>(handshakeJson!!, Handshake::class.java)
            } catch (e: Exception) {
            }

        }
        return handshake
    }


    fun clearHandshake() {
        mEditor!!.remove(HANDSHAKE)
        mEditor!!.apply()
    }


    fun putHandshake(pHandshake: Handshake) {
        var handshakeJson: String? = null
        try {
            // If conversion throws or gives an empty string, nothing is written, so any handshake
            // stored earlier stays in place.
            handshakeJson = Converter.convertObjectToString(pHandshake)
        } catch (e: Exception) {
        }

        if (TextUtils.isEmpty(handshakeJson)) {
            return
        }
        mEditor!!.putString(HANDSHAKE, handshakeJson).apply()
    }

    fun clearFeeds() {
        mEditor!!.remove(FEEDS)
        mEditor!!.apply()
    }

    /**
     * Synchronized on the instance. It is the only synchronized method, so it does not order
     * writes made by the other methods.
     */
    @Synchronized
    fun setFeedSelected(pFeed: Feed) {
        var feedJson: String? = null

        try {
            feedJson = Converter.convertObjectToString(pFeed)
        } catch (e: Exception) {
        }

        if (TextUtils.isEmpty(feedJson)) {
            // An empty string is stored instead, and getFeedSelected treats it as "nothing
            // selected" and picks a default again.
            feedJson = ""
        }

        mEditor!!.putString(FEED_SELECTED, feedJson).apply()


    }

    fun cleanSelectedFeed() {
        // On Android, putting a null string is the same as removing the key, so the next
        // getFeedSelected call chooses and saves a default again.
        mEditor!!.putString(FEED_SELECTED, null).apply()
    }

    fun getPassStringKey(): String? {
        return mPreferences!!.getString(PASS_STRING_KEY, "")
    }

    fun setPassStringKey(pass: String?) {
        mEditor!!.putString(PASS_STRING_KEY, pass).apply()
    }

    fun getLoginStringKey(): String? {
        return mPreferences!!.getString(LOGIN_STRING_KEY, "")
    }

    fun setLoginStringKey(login: String?) {
        mEditor!!.putString(LOGIN_STRING_KEY, login).apply()
    }

    fun clearLoginStringKey() {
        mEditor!!.remove(LOGIN_STRING_KEY).apply()
    }

    fun getSampleLongKey(): Long {
        return mPreferences!!.getLong(SAMPLE_LONG_KEY, 0)
    }

    fun setSampleLongKey(value: Long) {
        mEditor!!.putLong(SAMPLE_LONG_KEY, value).apply()
    }

    fun getFirstLaunchKey(): Boolean {
        // Defaults to true, so an install that has never called setFirstLaunchKey reads as a first
        // launch.
        val res = mPreferences!!.getBoolean(FIRST_LAUNCH_KEY, true)
        Log.i(TAG, "getFirstLaunchKey " + res)
        return res
    }

    fun setFirstLaunchKey(firstLaunch: Boolean) {
        Log.i(TAG, "setFirstLaunchKey " + firstLaunch)
        mEditor!!.putBoolean(FIRST_LAUNCH_KEY, firstLaunch).apply()
    }


    fun getProfDialogToShowStartDate(): Long {
        // The key is a literal. 0L means no start time has been stored.
        return mPreferences!!.getLong("prof_dialog_start_date", 0L)
    }


    fun setProfDialogToShowStartDate(prof_dialog_start_date: Long) {
        mEditor!!.putLong("prof_dialog_start_date", prof_dialog_start_date).apply()
    }


    fun getProfDialogToShowFlag(): Boolean {
        val res = mPreferences!!.getBoolean(PROF_DIALOG_SHOW_KEY, false)
        Log.i(TAG, "getProfDiaologToShowFlag " + res)
        return res
    }

    fun setProfDialogToShowFlag(profDialogToShow: Boolean) {
        Log.i(TAG, "setProfDiaologToShowFlag" + profDialogToShow)
        mEditor!!.putBoolean(PROF_DIALOG_SHOW_KEY, profDialogToShow).apply()
    }

    fun putFeeds(pFeedResponse: FeedResponse) {
        var feedsJson: String? = null
        try {
            feedsJson = Converter.convertObjectToString(pFeedResponse)
        } catch (e: Exception) {
        }

        if (TextUtils.isEmpty(feedsJson)) {
            // On failure, "" replaces the previous list, and the feeds getter then returns null.
            // feedsMap is not touched, so entries already cached there stay.
            feedsJson = ""
        }
        mEditor!!.putString(FEEDS, feedsJson).apply()
    }

    fun putEvents(eventsResponse: EventsResponse) {
        var eventsJson: String? = null
        try {
            eventsJson = Converter.convertObjectToString(eventsResponse)
        } catch (e: Exception) {
        }

        if (TextUtils.isEmpty(eventsJson)) {
            eventsJson = ""
        }
        mEditor!!.putString(EVENTS, eventsJson).apply()
    }

    /**
     * Only runs when no token is stored. It returns the first feed whose lang equals the current
     * language, ignoring case ("EN" matches "en"), and saves it as the selection; otherwise it
     * returns null without writing.
     */
    private fun setDefaultFeedSelected(feeds: List<Feed>?): Feed? {

        if (TextUtils.isEmpty(getTokenStringKey())) {
            if (feeds != null) {
                for (feed in feeds) {
                    if (feed.lang.equals(LocaleHelper.getLanguage(MyApplication.instance), ignoreCase = true)) {
                        setFeedSelected(feed)
                        return feed
                    }
                }
            }
        }
        return null
    }

    /**
     * Converts the stored string again on every access, with no caching. A missing, empty or
     * unconvertible value gives null.
     */
    val feeds: FeedResponse?
        get() {
            var feeds: FeedResponse? = null

            val feedsJson = mPreferences!!.getString(FEEDS, null)
            if (TextUtils.isEmpty(feedsJson)) {
                return feeds
            } else {
                try {
                    feeds = Converter.convertStringToObject<FeedResponse>(feedsJson!!, FeedResponse::class.java)
                } catch (e: Exception) {
                }

            }

            return feeds
        }

    /**
     * Held in memory only and keyed by feed sid. It is empty again for each new instance, and it
     * is filled from storage only by getFeedById.
     */
    var feedsMap = HashMap<String, Feed>()

    fun putNewFeed(newFeed: Feed) {
        // Changes only the in-memory map; the stored FEEDS string is not modified.
        feedsMap.put(newFeed.sid, newFeed)
    }

    fun getFeedById(feedId: String?): Feed? {
        // On a miss, the whole stored list is loaded into the map, replacing entries that share a
        // sid, and the lookup is tried again. An id that is still absent causes a full reload on
        // every call.
        if (feedsMap[feedId] == null) {
            val tempFeeds = feeds
            if (tempFeeds != null) {
                for (feed in tempFeeds.feeds) {
                    feedsMap.put(feed.sid, feed)
                }
            }
        }
        return feedsMap[feedId]
    }

    fun putNewFeeds(feeds: List<Feed>?) {
        var feedsJson: String? = null
        val response = FeedResponse()
        // The list is wrapped in a FeedResponse so it is stored in the same form as FEEDS, but
        // under the separate FEEDS_NEW key, which the feeds getter does not read.
        response.feeds = feeds
        try {
            feedsJson = Converter.convertObjectToString(response)
        } catch (e: Exception) {
        }

        if (TextUtils.isEmpty(feedsJson)) {
            // An empty string is stored on failure, so newFeeds returns null afterwards.
            feedsJson = ""
        }
        mEditor!!.putString(FEEDS_NEW, feedsJson).apply()
    }

    val newFeeds: List<Feed>?
        get() {
            var feedsJson: String? = null
            var feeds: FeedResponse? = null
            var result: List<Feed>? = null
            feedsJson = mPreferences!!.getString(FEEDS_NEW, null)
            if (TextUtils.isEmpty(feedsJson)) {
                return result
            } else {
                try {
                    feeds = Converter.convertStringToObject<FeedResponse>(feedsJson!!, FeedResponse::class.java)
                } catch (e: Exception) {
                }

            }
            // feeds is null when the key is missing or empty, or when conversion failed. In all
            // three cases the result is null.
            if (feeds != null) {
                result = feeds.feeds
            }
            return result
        }

    val events: List<Event>?
        get() {
            var eventsJson: String? = null
            var eventsResponse: EventsResponse? = null
            var result: List<Event>? = null
            eventsJson = mPreferences!!.getString(EVENTS, null)
            if (TextUtils.isEmpty(eventsJson)) {
                return result
            } else {
                try {
                    eventsResponse = Converter.convertStringToObject<EventsResponse>(eventsJson!!, EventsResponse::class.java)
                } catch (e: Exception) {
                }

            }
            // As with newFeeds, a missing, empty or unconvertible value gives null rather than an
            // empty list.
            if (eventsResponse != null) {
                result = eventsResponse.events
            }
            return result
        }

    fun putEvents(events: List<Event>?) {
        val response = EventsResponse()
        response.events = events
        // Delegates to the EventsResponse overload, which stores "" if conversion fails.
        putEvents(response)
    }

    fun setEventNew(event: Event, isNew: Boolean) {
        // Works on a freshly converted copy, so the Event objects callers hold are not changed;
        // only the stored list is. Events must already be stored, or events!! throws.
        val events = events
        for (e in events!!)
            // == calls Event.equals, so every stored element equal to the argument is updated, not
            // only the first one.
            if (e == event) {
                e.isNew = isNew
            }
        // The whole list is rewritten under EVENTS, including the elements that did not change.
        putEvents(events)
    }

    companion object {

        /**
         * The JvmName keeps this function's JVM name from clashing with the getInstance accessor
         * generated for the instance property.
         */
        @JvmName("instanceOrNull")
        fun getInstance(): UserAppPreference? = instance

        val TAG = "UserAppPreference"
        private var mInstance: UserAppPreference? = null

        @JvmStatic
        val instance: UserAppPreference?
            get() {
                // mContext must be set before the first call that creates the preferences;
                // otherwise the !! below throws.
                val mContext = MyApplication.mContext

                if (mInstance == null) {
                    mInstance = UserAppPreference()
                }
                // The preferences and the single editor are created together, and only while one
                // of them is null. After that, every write goes through this one shared editor.
                if (mPreferences == null || mEditor == null) {
                    mPreferences = mContext!!.getSharedPreferences(
                        "riaterminal",
                        Context.MODE_PRIVATE
                    )
                    mEditor = if (mPreferences != null) {
                        mPreferences!!.edit()
                    } else {
                        null
                    }
                }
                return mInstance
            }
        private const val SEARCH_TYPE_KEY = "SEARCH_TYPE_KEY"
        private const val PASS_STRING_KEY = "PASS_STRING_KEY"
        private const val LOGIN_STRING_KEY = "LOGIN_STRING_KEY"
        private const val TOKEN_STRING_KEY = "TOKEN_STRING_KEY"
        private const val FEED_SELECTED = "FEED_SELECTED"
        private const val HANDSHAKE = "HANDSHAKE"
        const val SEARCH_TYPE_AND = "and"
        const val SEARCH_TYPE_OR = "or"
        const val SEARCH_TYPE_ALL = "all"
        private const val FEEDS = "FEEDS"
        private const val FEEDS_NEW = "FEEDS_NEW"
        private const val EVENTS = "EVENTS"
        private const val SAMPLE_LONG_KEY = "SAMPLE_LONG_KEY"
        /**
         * The stored key string differs from the constant's name. Changing the string would make
         * existing installs read the default true again.
         */
        private const val FIRST_LAUNCH_KEY = "LAUNCH_KEY"
        private const val PROF_DIALOG_SHOW_KEY = "PROF_DIALOG_SHOW_KEY"
        const val SETTING_ALL_NEWS = "SETTING_ALL_NEWS"
        const val PROMO_DIALOG_FLAG = "PROMO_DIALOG_FLAG"
        const val SETTING_PROMO_OPEN_FLAG = "SETTING_PROMO_OPEN_FLAG"
        const val SETTING_PROMO_NEWS = "SETTING_PROMO_NEWS"
        const val SETTING_MY_NEWS = "SETTING_MY_NEWS"
        const val SETTING_MY_FLASHES = "SETTING_MY_FLASHES"
        private const val FLASH_BOOLEAN_KEY = "FLASH_BOOLEAN_KEY"
        private var mPreferences: SharedPreferences? = null
        private var mEditor: SharedPreferences.Editor? = null

        const val GROUPED_NOTIFICATIONS = "GROUPED_NOTIFICATIONS"

        /**
         * 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 milliseconds. This is computed in Int
         * arithmetic and fits below Int's maximum of 2,147,483,647 before it is widened to Long.
         */
        const val TWO_WEEKS_PERIOD: Long = 14 * 24 * 60 * 60 * 1000
    }


}
