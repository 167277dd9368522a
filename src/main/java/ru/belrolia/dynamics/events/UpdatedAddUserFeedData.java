package ru.belrolia.dynamics.events;

import java.util.ArrayList;

import ru.belrolia.dynamics.model.add_feed.IAddFeed;

/**
 * Событие, возникающее при обновлении списка данных для добавления подписок пользователя.
 */
public class UpdatedAddUserFeedData extends BaseEvent {
    /**
     * Stays null until setData is called, so subscribers must handle a null list.
     */
    private ArrayList<IAddFeed> data;

    public ArrayList<IAddFeed> getData() {
        return data;
    }

    public void setData(ArrayList<IAddFeed> data) {
        this.data = data;
    }
}
