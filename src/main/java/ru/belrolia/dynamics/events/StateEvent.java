package ru.belrolia.dynamics.events;

/**
 * An event that carries the outcome of a server call.
 * state: 0 nothing, 1 success, 2 error; errorMessage is a text to show, or null.
 */
public abstract class StateEvent extends BaseEvent {
    /**
     * Stays 0 (nothing) until setState is called.
     */
    private int state;
    /**
     * Stays null until set, so readers must allow a missing message.
     */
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
