/*
 * Shows the user feed list restricted to stories by fixing the feed type to EStory.
 */
package ru.belrolia.dynamics.fragments

import ru.belrolia.dynamics.runnable.PreparePushFeedsDataList

class StoriesFragment : UserFeedsListFragment(){
    override val feedType: PreparePushFeedsDataList.FeedType
        get() = PreparePushFeedsDataList.FeedType.EStory
}
