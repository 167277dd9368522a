/*
 * Maps feed, search and archive requests to analytics event names and logs them with Firebase
 * Analytics. sendEvent reads the filter Bundle (search text, breaking flag, archive day, date
 * range), picks an event name from the request kind and the filter, attaches the matching
 * parameters and logs the result. With no Bundle it logs the given name unchanged and with no
 * parameters. Every analytics failure is swallowed, so logging never interrupts the caller. getId
 * derives the user ID parameter from the device's ANDROID_ID.
 */
package ru.belrolia.dynamics.externalUtils

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.events.FilterParam
import ru.belrolia.dynamics.util.RiaDateUtils

object FlurryUtils {
    val apiKey: String
        get() = "YOUR_FLURRY_API_KEY"

    // events values
    object EventName {
        const val FeedUpdate = "FeedUpdate"
        const val FeedLoadMore = "FeedLoadMore"
        const val Search = "Search"
        const val SearchLoadMore = "SearchLoadMore"
        const val ArchiveLoad = "ArchiveLoad"
        const val ArchiveLoadMore = "ArchiveLoadMore"
        const val ArticleShare = "ArticleShare"
        const val FeedAutoUpdate = "FeedAutoUpdate"
    }

    // keys values
    object ParamName {
        const val UserID = "UserID"
        const val Init = "Init"
        const val Channel = "Channel"
        const val IsBreakingEnabled = "IsBreakingEnabled"
        const val QueryInterval = "QueryInterval"
        const val Query = "Query"
        const val Interval = "Interval"
        const val Title = "Title"
    }

    /**
     * A nonzero aStopTimeStamp marks a load-more request (ArchiveLoadMore, SearchLoadMore,
     * FeedLoadMore), and zero marks a fresh load.
     */
    fun sendEvent(
            aFilterBundle: Bundle?,
            eventName: String,
            aStartTimeStamp: Long,
            aStopTimeStamp: Long) {
        var name = eventName
        if (aFilterBundle != null) {
            val params = Bundle()
            var search: String? = null
            var dateInterval = ""
            var archive: Long = 0
            var flash = false

            // Missing Bundle keys read as null, false or 0, so an empty filter falls through to
            // the plain feed cases.
            try {
                search = aFilterBundle.getString(FilterParam.ParamSearch)
                flash = aFilterBundle.getBoolean(FilterParam.ParamFlash)
                archive = aFilterBundle.getLong(FilterParam.ParamArchive)
                val startDate = aFilterBundle.getLong(FilterParam.ParamDateStart)
                val endDate = aFilterBundle.getLong(FilterParam.ParamDateStop)
                val calendar = Calendar.getInstance()
                // build interval
                if (startDate != 0L) {
                    calendar.timeInMillis = startDate
                    dateInterval += RiaDateUtils.formatFilterTime(calendar.time)
                }
                if (endDate != 0L) {
                    calendar.timeInMillis = endDate
                    dateInterval += "::" + RiaDateUtils.formatFilterTime(calendar.time)
                }

                // Order matters: auto-update wins over an archive day, an archive day wins over
                // search text, and search wins over the more-requested and filter-changed cases; a
                // name matching none of these is logged as given.
                if (eventName == EventBusWithParams.AUTO_UPDATE_REQUESTED) {
                    name = EventName.FeedAutoUpdate
                } else if (archive != 0L) {
                    val intervalName: String = if (archive == 0L) {
                        calendar.timeInMillis = RiaDateUtils.todayTime
                        RiaDateUtils.formatFilterTime(calendar.time)
                    } else {
                        calendar.timeInMillis = archive
                        RiaDateUtils.formatFilterTime(calendar.time)
                    }
                    params.putString(ParamName.Interval, intervalName)
                    name = if (aStopTimeStamp != 0L) {
                        EventName.ArchiveLoadMore
                    } else {
                        EventName.ArchiveLoad
                    }
                } else if (!TextUtils.isEmpty(search) && dateInterval != null) {
                    name = EventName.Search
                } else if (eventName == EventBusWithParams.ARTICLES_MORE_REQUESTED) {
                    name = if (aStopTimeStamp != 0L) {
                        EventName.FeedLoadMore
                    } else {
                        EventName.FeedUpdate
                    }
                } else if (eventName == EventBusWithParams.ARTICLES_FILTER_CHANGED) {
                    name = EventName.FeedUpdate
                }

                // Search is decided first and only afterwards upgraded to SearchLoadMore, so the
                // query and interval are attached in both cases.
                if (name == EventName.Search) {
                    params.putString(ParamName.QueryInterval, dateInterval)
                    params.putString(ParamName.Query, search)
                    if (aStopTimeStamp != 0L) {
                        name = EventName.SearchLoadMore
                    }
                }

                // Feed and archive events carry the user ID and the breaking flag as a string such
                // as "true"; search events carry neither.
                if (name == EventName.FeedUpdate ||
                        name == EventName.FeedLoadMore ||
                        name == EventName.ArchiveLoad ||
                        name == EventName.ArchiveLoadMore ||
                        name == EventName.FeedAutoUpdate) {
                    params.putString(ParamName.UserID, getId(MyApplication.mContext!!))
                    params.putString(ParamName.IsBreakingEnabled, flash.toString())
                    if (name == EventName.ArchiveLoadMore) {
                        params.putString(ParamName.IsBreakingEnabled, flash.toString())
                    }
                }
                // The inner catch keeps a logging failure local; the outer catch covers errors
                // while reading the filter or building parameters, such as a null application
                // context in getId.
                try {
                    FirebaseAnalytics.getInstance(MyApplication.instance!!.applicationContext).logEvent(
                            name,
                            params)
                } catch (e: Exception) {
                    // analytics failures are ignored
                }
            } catch (ex: Exception) {
                // analytics failures are ignored
            }
        } else {
            try {
                FirebaseAnalytics.getInstance(MyApplication.instance!!.applicationContext).logEvent(
                        eventName,
                        null)
            } catch (e: Exception) {
                // analytics failures are ignored
            }
        }
    }

    fun getDeviceId(aContext: Context): String {
        return Settings.Secure.getString(
                aContext.contentResolver,
                Settings.Secure.ANDROID_ID)
    }

    /**
     * Prefixes the ANDROID_ID with "trending-", e.g. an ID of abc gives trending-abc.
     */
    fun getId(aContext: Context): String {
        return "trending-" + getDeviceId(aContext)
    }
}
