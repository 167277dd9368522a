package ru.belrolia.dynamics.events;

/**
 * Событие: показать или спрятать прогрессбар на списке лент в диалоге "Подписаться на пуш"
 */
public class ShowHideProgressPushFeedsList extends BaseEvent {
    private final boolean isShow;

    /**
     * Pass true to show the progress bar and false to hide it.
     */
    public ShowHideProgressPushFeedsList(boolean b){
        isShow = b;
    }

    public boolean isShow() {
        return isShow;
    }

}
