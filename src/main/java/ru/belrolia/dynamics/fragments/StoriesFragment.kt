package ru.belrolia.dynamics.fragments

import ru.belrolia.dynamics.runnable.PreparePushFeedsDataList

/**
 * Shows the user feed list filtered to the story feed type.
 */
class StoriesFragment : UserFeedsListFragment(){
    override fun getFeedType(): PreparePushFeedsDataList.FeedType {
        return PreparePushFeedsDataList.FeedType.EStory
    }
}
