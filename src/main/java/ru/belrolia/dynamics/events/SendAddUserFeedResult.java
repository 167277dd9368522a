package ru.belrolia.dynamics.events;

/**
 * The outcome of creating a user feed on the server; also posted with state 1 after a local
 * change to the user's feed list.
 * state: 0 nothing, 1 success, 2 error; errorMessage is a text to show, or null.
 */
public class SendAddUserFeedResult extends BaseEvent {
    private int state;
    private String errorMessage;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
