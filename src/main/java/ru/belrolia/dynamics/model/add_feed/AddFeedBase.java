/*
 * Base for add-feed list rows that hold an id, a title and a visibility flag. Subclasses report
 * one of the TYPE constants from getType.
 */
package ru.belrolia.dynamics.model.add_feed;

public abstract class AddFeedBase implements IAddFeed {
    private String mTitle;
    private int mItemId;
    public boolean IsVisible = true;

    public final static int TYPE_HEADER = 1;
    public final static int TYPE_SELECTABLE = 2;
    public final static int TYPE_SWITCHABLE = 3;

    AddFeedBase(int itemId, String title){
        mTitle = title;
        mItemId = itemId;
    }

    public abstract int getType();

    public String getTitle() {
        return mTitle;
    }

    public int getId(){
        return mItemId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        AddFeedBase that = (AddFeedBase) o;

        // Equality and hash use only the class and the title, so same-class rows with equal titles
        // but different ids are equal. A null title throws here.
        return mTitle.equals(that.mTitle);
    }

    @Override
    public int hashCode() {
        return mTitle.hashCode();
    }
}
