/*
 * Returns the stored items of type "feed" straight to the caller, preceded by one FeedHeader whose
 * title is the localized name of that type. Nothing is posted as an event. getHeaderTitle turns
 * the type string into a string resource, ignoring case. When no feeds are stored, an empty list
 * is returned.
 */
package ru.belrolia.dynamics.runnable

import android.text.TextUtils
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.model.feed.FeedHeader
import ru.belrolia.dynamics.model.feed.IFeed
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper

object PrepareArticleFeedsDataList {
    fun fetch(): ArrayList<IFeed> {
        val data = java.util.ArrayList<IFeed>()
        val fr = UserAppPreference.getInstance()!!.feeds
        // A null or empty feed list yields an empty list, not null.
        if (fr != null && fr.feeds != null && !fr.feeds.isEmpty()) {
            var currentType: String? = null
            for (feed in fr.feeds) {
                if ("feed".equals(feed.type, ignoreCase = true)) {
                    // Only items whose type equals "feed" ignoring case reach here, and
                    // currentType is taken from such an item, so the else-if condition cannot hold
                    // and at most one header is added, just before the first kept item.
                    if (currentType == null && feed.type != null) {
                        currentType = feed.type
                        val header = FeedHeader(getHeaderTitle(currentType))
                        data.add(header)
                    } else if (currentType != null && feed.type != null && !currentType.equals(
                            feed.type,
                            ignoreCase = true
                        )
                    ) {
                        currentType = feed.type
                        val header = FeedHeader(getHeaderTitle(currentType))
                        data.add(header)
                    }
                }
                // Each kept item is added after the header check, so the header comes first.
                if ("feed".equals(feed.type, ignoreCase = true)) {
                    data.add(feed)
                }
            }
        }
        return data
    }

    private fun getHeaderTitle(feedType: String?): String {
        var headerFeeds = ""
        // A null or empty type gives an empty title, and so does any type other than the three
        // known ones; for example "Story" maps to stories_tab_title and "other" to "".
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

}
