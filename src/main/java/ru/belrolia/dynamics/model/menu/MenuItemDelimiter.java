/*
 * Separator entry that carries no data, and its type is always the RiaConst delimiter constant.
 */
package ru.belrolia.dynamics.model.menu;

import ru.belrolia.dynamics.RiaConst;

public class MenuItemDelimiter implements IMenuItem {
    @Override
    public int getType() {
        return RiaConst.TYPE_MENU_ITEM_DELIMITER;
    }
}
