/*
 * Limits annotated ints to RiaConst's push subscription modes, none, all and breaking, numbered 0
 * to 2; lint checks it, and the runtime never sees it.
 */
package ru.belrolia.dynamics.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.belrolia.dynamics.RiaConst;

@IntDef(
        value = {
                RiaConst.TYPE_PUSH_SUB_NONE,
                RiaConst.TYPE_PUSH_SUB_ALL,
                RiaConst.TYPE_PUSH_SUB_BREAKING,
        }
)
@Retention(RetentionPolicy.SOURCE)
public @interface IPushSubscriptionType {}
