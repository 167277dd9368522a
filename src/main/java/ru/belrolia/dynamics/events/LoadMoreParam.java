/*
 * Keys naming the since and till bounds used when loading more articles.
 */
package ru.belrolia.dynamics.events;

public class LoadMoreParam {
    public static final String ParamSince = "SINCE";
    public static final String ParamTill = "TILL";
}
