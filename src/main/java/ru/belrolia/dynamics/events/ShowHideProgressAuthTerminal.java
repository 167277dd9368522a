package ru.belrolia.dynamics.events;

/**
 * Событие: показать или спрятать прогрессбар при авторизации терминальных подписок
 */
public class ShowHideProgressAuthTerminal extends BaseEvent{
    private final boolean isShow;
    /**
     * Pass true to show the progress bar and false to hide it.
     */
    public ShowHideProgressAuthTerminal(boolean b){
        isShow = b;
    }

    public boolean isShow() {
        return isShow;
    }
}
