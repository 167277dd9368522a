package ru.belrolia.dynamics.events;

/**
 * Событие: сменился статус популярной подписки для добавления. Используется при выборе популярных подписок не по категориям
 */
public class ChangedFeedAddUserFeed extends BaseEvent {
    private final int mId;
    private final boolean isSwitchedStateOn;
    /**
     * Set once in the constructor, like the other fields, and there is no setter.
     */
    String sid;
    /**
     * The id and sid identify the feed item, and isSwitchedOn is the state the switch has after
     * the change.
     */
    public ChangedFeedAddUserFeed(int id, String sid, boolean isSwitchedOn){
        this.mId = id;
        this.isSwitchedStateOn = isSwitchedOn;
        this.sid = sid;
    }

    public int getId() {
        return mId;
    }

    public boolean isSwitchedStateOn() {
        return isSwitchedStateOn;
    }

    public String getSid() {
        return sid;
    }
}
