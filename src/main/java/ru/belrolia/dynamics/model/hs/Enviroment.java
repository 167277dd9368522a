/*
 * Gson model for the handshake's environment block, holding the single onesignal string.
 */
package ru.belrolia.dynamics.model.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Enviroment implements Serializable {
    private static final long serialVersionUID = 7813725067325828742L;
    @Expose
    @SerializedName("onesignal")
    public String onesignal;
}
