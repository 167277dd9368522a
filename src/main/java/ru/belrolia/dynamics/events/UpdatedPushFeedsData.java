package ru.belrolia.dynamics.events;

import java.util.ArrayList;

import ru.belrolia.dynamics.model.feed.IFeed;

/**
 * Событие, возникающее при обновлении подготовленного списка лент (IFeed).
 */
public class UpdatedPushFeedsData extends BaseEvent {
    /**
     * Stays null until setData is called, so subscribers must handle a null list.
     */
    private ArrayList<IFeed> data;

    public ArrayList<IFeed> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getData.
     */
    public void setData(ArrayList<IFeed> data) {
        this.data = data;
    }
}
