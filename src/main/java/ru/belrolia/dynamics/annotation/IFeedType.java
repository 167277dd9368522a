/*
 * Limits annotated strings to the two feed subscription kinds in RiaConst; lint checks this only
 * in source, since retention is source.
 */
package ru.belrolia.dynamics.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.belrolia.dynamics.RiaConst;

@StringDef(
        value = {
                RiaConst.TYPE_FEED_SUBSCRIPTION_ALL,
                RiaConst.TYPE_FEED_SUBSCRIPTION_BREAKING,
        }
)
@Retention(RetentionPolicy.SOURCE)
public @interface IFeedType {}
