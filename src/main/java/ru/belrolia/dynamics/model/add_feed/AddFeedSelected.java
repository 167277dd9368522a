package ru.belrolia.dynamics.model.add_feed;

public class AddFeedSelected extends AddFeedBase {
    /**
     * Starts false. Only setSelected changes it, and isSelected and getSelected both read it.
     */
    private boolean isSelected;

    public AddFeedSelected(int itemId, String title) {
        super(itemId, title);
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The same flag as isSelected, for callers that use the property name "selected".
     */
    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int getType() {
        // Always returns the selectable type.
        return TYPE_SELECTABLE;
    }
}
