/*
 * Marker kept only in source; it lists no allowed values and so constrains nothing.
 */
package ru.belrolia.dynamics.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IAddFeedUiType {
}
