/*
 * Common view of an add-feed row: its title, id and type constant.
 */
package ru.belrolia.dynamics.model.add_feed;

public interface IAddFeed {
    public String getTitle();
    public int getId();
    public int getType();
}
