/*
 * Reuses the user-feeds list with the feed type fixed to EUserFeed.
 */
package ru.belrolia.dynamics.fragments

import ru.belrolia.dynamics.runnable.PreparePushFeedsDataList

class NewsLinesFragment : UserFeedsListFragment() {
    override val feedType: PreparePushFeedsDataList.FeedType
        get() = PreparePushFeedsDataList.FeedType.EUserFeed
}
