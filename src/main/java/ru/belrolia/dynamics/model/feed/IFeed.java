/*
 * Feed item contract that exposes only a list type value.
 */
package ru.belrolia.dynamics.model.feed;

public interface IFeed {
    public int getListType();
}
