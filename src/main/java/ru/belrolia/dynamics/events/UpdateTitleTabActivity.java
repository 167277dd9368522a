package ru.belrolia.dynamics.events;

/**
 * Событие: констатнта типаа обновить заголовок у активити, которая хранит в себе табы.
 */
public class UpdateTitleTabActivity extends BaseEvent {
    private final String mTitle;
    /**
     * The new title, stored as given; null is not rejected.
     */
    public UpdateTitleTabActivity(String title){
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
