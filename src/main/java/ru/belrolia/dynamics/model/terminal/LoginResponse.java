package ru.belrolia.dynamics.model.terminal;

/**
 * The login and logout reply: a non-empty token means success, otherwise message may say why.
 */
public class LoginResponse {
    /**
     * Set only when JSON is read. There are no setters, so otherwise both stay null.
     */
    private String token;
    private String message;

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
