package ru.belrolia.dynamics.model.menu;

public class MenuItemDelimiter implements IMenuItem {
    /**
     * Always type 1, with no id, title or icon.
     */
    @Override
    public int getType() {
        // menu item type of a delimiter
        return 1;
    }
}
