package ru.belrolia.dynamics.events;

import ru.belrolia.dynamics.model.feed.Feed;

/**
 * Событие: нажали на кнопку фида в диалоге подписок на пуш
 */
public class FeedSelectedDialog extends BaseEvent{
    private final Feed mFeed;

    /**
     * The feed is stored as given, with no null check.
     */
    public FeedSelectedDialog(Feed feed) {
        this.mFeed = feed;
    }

    public Feed getFeed() {
        return mFeed;
    }
}
