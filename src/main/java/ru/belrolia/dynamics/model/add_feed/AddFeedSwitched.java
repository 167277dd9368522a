/*
 * Add-feed row with an on/off state and an optional extra string id; it reports TYPE_SWITCHABLE.
 */
package ru.belrolia.dynamics.model.add_feed;

public class AddFeedSwitched extends AddFeedBase {
    /**
     * Starts off until setSwitchedOn is called, and it plays no part in equals.
     */
    private boolean isSwitchedOn;
    /**
     * Stays null until setAdditionalId is called.
     */
    private String mAdditionalId;

    public AddFeedSwitched(int itemId, String title) {
        super(itemId, title);
    }

    public boolean isSwitchedOn() {
        return isSwitchedOn;
    }

    public void setSwitchedOn(boolean switchedOn) {
        isSwitchedOn = switchedOn;
    }

    @Override
    public int getType() {
        return TYPE_SWITCHABLE;
    }

    public String getAdditionalId() {
        return mAdditionalId;
    }

    public void setAdditionalId(String additionalId) {
        this.mAdditionalId = additionalId;
    }
}
