package ru.belrolia.dynamics.model.feed;

import java.io.Serializable;
import java.util.List;

/**
 * The feed list reply, {"feeds": [...]}, also kept in preferences as JSON.
 */
public class FeedResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the reply has no "feeds" key. Gson fills it after the no-argument constructor.
     */
    private List<Feed> feeds;

    public FeedResponse() {
    }

    public List<Feed> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<Feed> feeds) {
        this.feeds = feeds;
    }
}
