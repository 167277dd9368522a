/*
 * Limits annotated ints to the three menu row kinds, normal, delimiter and additional, valued 0 to
 * 2 and checked only by lint.
 */
package ru.belrolia.dynamics.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.belrolia.dynamics.RiaConst;

@IntDef(
    value = {
            RiaConst.TYPE_MENU_ITEM_NORMAL,
            RiaConst.TYPE_MENU_ITEM_DELIMITER,
            RiaConst.TYPE_MENU_ITEM_ADDITIONAL,
    }
)
@Retention(RetentionPolicy.SOURCE)
public @interface MenuItemType {}
