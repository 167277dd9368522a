package ru.belrolia.dynamics.events;

/**
 * Событие, которое возникает при выборе определенного пункта в ленте для добавления подписок пользователя.
 */
public class SelectAddUserFeed extends BaseEvent {
    private final int mId;
    /**
     * The id of the chosen item in the add list, stored with no range check.
     */
    public SelectAddUserFeed(int id){
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
