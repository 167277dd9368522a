/*
 * Filters the stored feeds by the chosen FeedType and posts the result in an UpdatedPushFeedsData
 * event when run. EAll keeps every item and adds a FeedHeader each time the type differs from the
 * last non-null type, so grouping follows the stored order. EFeed keeps "feed" items under one
 * header, while EUserFeed and EStory keep their own type with no header. An event is posted in
 * every case, with an empty list when no feeds are stored.
 */
package ru.belrolia.dynamics.runnable

import android.text.TextUtils
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.UpdatedPushFeedsData
import ru.belrolia.dynamics.model.feed.FeedHeader
import ru.belrolia.dynamics.model.feed.IFeed
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper

class PreparePushFeedsDataList : BaseRunnable {
    /**
     * The no-argument constructor leaves the filter at EFeed.
     */
    var feedType = FeedType.EFeed
    private var mEvent: UpdatedPushFeedsData? = null

    constructor() : super()

    constructor(feedType: FeedType) : super() {
        this.feedType = feedType
    }

    /**
     * A caller-supplied event is the instance that gets posted; with null, one is created on the
     * first run.
     */
    constructor(feedType: FeedType, event: UpdatedPushFeedsData?) : super() {
        mEvent = event
        this.feedType = feedType
    }

    override fun run() {
        super.run()
        val data = java.util.ArrayList<IFeed>()
        val fr = UserAppPreference.getInstance()!!.feeds
        if (fr != null && !fr.feeds.isEmpty()) {
            var currentType: String? = null
            for (feed in fr.feeds) {

                // Example for EAll: the types feed, feed, story, feed give header(feed), item,
                // item, header(story), item, header(feed), item. An item with a null type changes
                // no header and is added under the previous one, or before any header if it comes
                // first.
                if (feedType == FeedType.EAll) {

                    if (currentType == null && feed.type != null) {
                        currentType = feed.type
                        val header = FeedHeader(getHeaderTitle(currentType))
                        data.add(header)

                    } else if (currentType != null && feed.type != null
                            && !currentType.equals(feed.type, ignoreCase = true)) {
                        currentType = feed.type
                        val header = FeedHeader(getHeaderTitle(currentType))
                        data.add(header)
                    }
                    // In EAll mode every item is kept, including items with a null or unknown
                    // type.
                    data.add(feed)

                } else {
                    // Only EFeed gets headers among the filtered modes; EUserFeed and EStory lists
                    // have none. EFeed tracks only the "feed" items it keeps, so no header is added
                    // for types whose rows are filtered out below.
                    if (feedType == FeedType.EFeed && "feed".equals(feed.type, ignoreCase = true)) {
                        if (currentType == null && feed.type != null) {
                            currentType = feed.type
                            val header = FeedHeader(getHeaderTitle(currentType))
                            data.add(header)

                        } else if (currentType != null && feed.type != null
                                && !currentType.equals(feed.type, ignoreCase = true)) {
                            currentType = feed.type
                            val header = FeedHeader(getHeaderTitle(currentType))
                            data.add(header)
                        }
                    }

                    // The type checks ignore case; items that match no branch are dropped.
                    if (feedType == FeedType.EFeed && "feed".equals(feed.type, ignoreCase = true)) {
                        data.add(feed)

                    } else if (feedType == FeedType.EUserFeed && "user-feed".equals(
                                feed.type,
                                ignoreCase = true
                            )) {
                        data.add(feed)

                    } else if (feedType == FeedType.EStory && "story".equals(
                                feed.type,
                                ignoreCase = true
                            )) {
                        data.add(feed)
                    }
                }
            }

            // The event is created lazily so that an instance passed to the constructor is reused
            // rather than replaced.
            if (mEvent == null) mEvent = UpdatedPushFeedsData()
            mEvent!!.setData(data)
            mEvent!!.post()

        } else {
            if (mEvent == null) mEvent = UpdatedPushFeedsData()
            mEvent!!.setData(data)
            mEvent!!.post()
        }
    }

    /**
     * Same mapping as PrepareArticleFeedsDataList: unknown or empty types give "", so in EAll mode
     * an item of type "other" gets a header with an empty title.
     */
    private fun getHeaderTitle(feedType: String?): String {
        var headerFeeds = ""
        if (TextUtils.isEmpty(feedType)) return headerFeeds

        if ("feed".equals(feedType, ignoreCase = true)) {
            headerFeeds = LocaleHelper.getString(R.string.settings_notification_general_feeds)

        } else if ("user-feed".equals(feedType, ignoreCase = true)) {
            headerFeeds = LocaleHelper.getString(R.string.tapes_tab_title)

        } else if ("story".equals(feedType, ignoreCase = true)) {
            headerFeeds = LocaleHelper.getString(R.string.stories_tab_title)
        }

        return headerFeeds
    }

    enum class FeedType {
        EUserFeed, EStory, EFeed, EAll
    }
}
