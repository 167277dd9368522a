/*
 * Immutable menu entry that holds an id, a type, and resource ids for its title and icon, all
 * fixed by the constructor.
 */
package ru.belrolia.dynamics.model.menu;

public class MenuItem implements IMenuItem {

    private final int mResIconId;
    private final int mResTitleId;
    private final int mType;
    private final int mId;

    public MenuItem(int id, int type, int resTitleId, int resIconId) {
        mResIconId = resIconId;
        mResTitleId = resTitleId;
        mType = type;
        mId = id;
    }

    public int getResIconId() {
        return mResIconId;
    }

    public int getResTitleId() {
        return mResTitleId;
    }

    @Override
    public int getType() {
        return mType;
    }

    public int getId() {
        return mId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact getClass check means an instance of a subclass is never equal to a plain
        // MenuItem, even if all four fields match.
        if (obj == null || getClass() != obj.getClass()) return false;

        MenuItem menuItem = (MenuItem)obj;

        if (mResIconId != menuItem.mResIconId) return false;
        if (mResTitleId != menuItem.mResTitleId) return false;
        if (mType != menuItem.mType) return false;
        if (mId != menuItem.mId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four fields in equals order with multiplier 31, so equal items hash alike;
        // with every field set to 1, the steps give 1, 32, 993 and then 30784.
        int result = mResIconId;
        result = 31 * result + mResTitleId;
        result = 31 * result + mType;
        result = 31 * result + mId;
        return result;
    }
}
