/*
 * Gson model for one endpoint: a url and a method string. Equality and hash cover both fields and
 * accept nulls, so Sources can compare whole endpoint sets field by field.
 */
package ru.belrolia.dynamics.model.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Source implements Serializable {
    private static final long serialVersionUID = -2814014330806849082L;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("method")
    private String method;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Source source = (Source) o;

        // A field matches when both values are null or both are equal, and either mismatch returns
        // false.
        if (url != null ? !url.equals(source.url) : source.url != null) return false;
        return method != null ? method.equals(source.method) : source.method == null;
    }

    @Override
    public int hashCode() {
        // The hash mixes url and then method with the 31 multiplier, counting null as 0, which
        // keeps it consistent with equals.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (method != null ? method.hashCode() : 0);
        return result;
    }
}
