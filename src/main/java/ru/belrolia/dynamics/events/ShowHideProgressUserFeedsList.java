package ru.belrolia.dynamics.events;

/**
 * Событие при котором показывается индикатер загрузки или скрывается
 */
public class ShowHideProgressUserFeedsList extends BaseEvent {
    private final boolean isShow;
    /**
     * Pass true to show the loading indicator and false to hide it.
     */
    public ShowHideProgressUserFeedsList(boolean b){
        isShow = b;
    }

    public boolean isShow() {
        return isShow;
    }
}
