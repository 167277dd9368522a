/*
 * Lets lint check that an int carries one of the twelve add-feed ids from RiaConst, headers and
 * options together.
 */
package ru.belrolia.dynamics.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.belrolia.dynamics.RiaConst;

/**
 * With source retention the annotation is gone from class files, so an out-of-list value still
 * compiles and runs; only lint flags it.
 */
@IntDef(
        value = {
                RiaConst.ID_ADD_FEED_HEADER_WHAT,
                RiaConst.ID_ADD_FEED_HEADER_WHERE,
                RiaConst.ID_ADD_FEED_HEADER_WHICH_FEED,

                RiaConst.ID_ADD_FEED_WHAT_ALL,
                RiaConst.ID_ADD_FEED_WHAT_MATCH_PHRASE,
                RiaConst.ID_ADD_FEED_WHAT_ONE_WORD,
                RiaConst.ID_ADD_FEED_WHAT_EXTENDED,

                RiaConst.ID_ADD_FEED_WHERE_TITLE,
                RiaConst.ID_ADD_FEED_WHERE_TEXT,
                RiaConst.ID_ADD_FEED_WHERE_KEY_WORD,

                RiaConst.ID_ADD_FEED_WHICH_ALL_FEED,
                RiaConst.ID_ADD_FEED_WHICH_EXACTLY,
        }
)
@Retention(RetentionPolicy.SOURCE)
public @interface IAddFeedId {}
