/*
 * Gson model for the handshake's gdpr block: a version string plus cookie, privacy and feedback
 * values.
 */
package ru.belrolia.dynamics.model.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Gdpr implements Serializable {
    private static final long serialVersionUID = 7813725067325828742L;
    @Expose
    @SerializedName("version")
    public String version;
    @Expose
    @SerializedName("cookie")
    public String cookie;
    @Expose
    @SerializedName("privacy")
    public String privacy;
    /**
     * The JSON key feedback-web contains a hyphen, so SerializedName maps it onto a legal Java
     * field name.
     */
    @Expose
    @SerializedName("feedback-web")
    public String feedback_web;
}
