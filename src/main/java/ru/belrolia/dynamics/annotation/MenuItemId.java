/*
 * Limits annotated ints to the ten RiaConst menu entry ids. Lint checks this in source only; at
 * run time the ids are plain ints, and 100 also belongs to the add-feed id set.
 */
package ru.belrolia.dynamics.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.belrolia.dynamics.RiaConst;

@IntDef(
    value = {
        RiaConst.ID_MENU_ITEM_DYNAMICS,
        RiaConst.ID_MENU_ITEM_MY_FEEDS,
        RiaConst.ID_MENU_ITEM_TERMINAL_LOGIN,
        RiaConst.ID_MENU_ITEM_PUSH,
        RiaConst.ID_MENU_ITEM_ABOUT,
        RiaConst.ID_MENU_ITEM_TERMINAL_OPEN,
        RiaConst.ID_MENU_ITEM_TERMINAL_LOGOUT,
        RiaConst.ID_MENU_ITEM_MY_STORIES,
        RiaConst.ID_MENU_ITEM_LANG_CHANGE,
        RiaConst.ID_MENU_ITEM_EVENTS,
    }
)
@Retention(RetentionPolicy.SOURCE)
public @interface MenuItemId {}
