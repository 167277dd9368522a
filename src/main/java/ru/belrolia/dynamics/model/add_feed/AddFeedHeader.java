/*
 * Header row in the add-feed list; it reports TYPE_HEADER and adds no state.
 */
package ru.belrolia.dynamics.model.add_feed;

public class AddFeedHeader extends AddFeedBase {

    public AddFeedHeader(int itemId, String title){
        super(itemId, title);
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
