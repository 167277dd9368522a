package ru.belrolia.dynamics.events;

/**
 * Событие: нажали на ленту в меню слева
 */
public class MenuSelected extends BaseEvent {
    private final int mMenuId;

    /**
     * The id of the tapped menu entry, stored exactly as passed.
     */
    public MenuSelected(int menuId) {
        this.mMenuId = menuId;
    }

    public int getMenuId() {
        return mMenuId;
    }
}
