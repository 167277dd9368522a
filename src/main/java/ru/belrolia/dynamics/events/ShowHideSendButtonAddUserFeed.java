package ru.belrolia.dynamics.events;

/**
 * Событие, которое активирует или деактивирует кнопку "Добавить ленты" при выборе ленты для добавления пользователей.
 */
public class ShowHideSendButtonAddUserFeed extends BaseEvent {
    /**
     * Despite its name, the comment above says this value enables or disables the button.
     */
    private final boolean isShow;

    public ShowHideSendButtonAddUserFeed(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
