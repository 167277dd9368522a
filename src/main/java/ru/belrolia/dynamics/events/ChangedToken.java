package ru.belrolia.dynamics.events;

/**
 * The outcome of a terminal login (or logout).
 * state: 0 nothing, 1 success, 2 error; errorMessage is a text to show, or null.
 */
public class ChangedToken extends BaseEvent {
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
