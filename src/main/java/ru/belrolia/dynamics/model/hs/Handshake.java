/*
 * Gson model for the handshake reply, holding environment, the apiRequests endpoints, an
 * application string and gdpr data. Equality and hash use only application and sources, so replies
 * that differ only in environment or gdpr count as equal.
 */
package ru.belrolia.dynamics.model.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Handshake implements Serializable {
    private static final long serialVersionUID = -6392349764809086967L;

    @Expose
    @SerializedName("environment")
    public Enviroment environment;
    /**
     * The JSON key apiRequests maps here, and Sources holds one Source per named request.
     */
    @Expose
    @SerializedName("apiRequests")
    private Sources sources;

    @Expose
    @SerializedName("application")
    private String application;
    @Expose
    @SerializedName("gdpr")
    public Gdpr gdpr;

    public Sources getSources() {
        return sources;
    }

    public void setSources(Sources sources) {
        this.sources = sources;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Handshake handshake = (Handshake) o;

        // Two null applications match, but a null against a non-null does not.
        if (application != null ? !application.equals(handshake.application) : handshake.application != null)
            return false;
        return sources != null ? sources.equals(handshake.sources) : handshake.sources == null;
    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual multiply-by-31 step, counting null as 0. For
        // example, a null application and null sources give 0.
        int result = application != null ? application.hashCode() : 0;
        result = 31 * result + (sources != null ? sources.hashCode() : 0);
        return result;
    }
}
