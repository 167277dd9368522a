/*
 * Gson model of the apiRequests block, with one Source per named endpoint: handshake, articles,
 * login, logout, feeds, feed sync, create, delete and subscription upsert. Equality compares all
 * nine fields with Objects.equals, so a null matches a null, and hashCode hashes the same nine
 * fields in the same order. Several fields have two setters or getters under different names that
 * touch the same field, so either name changes the one value.
 */
package ru.belrolia.dynamics.model.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Sources implements Serializable {
    private static final long serialVersionUID = 6805688878091075853L;

    /**
     * Filled from the key getHandshake. getHandshake and getHandshakeSrc both read this field, and
     * setHandshake and setHandshakeSrc both write it.
     */
    @Expose
    @SerializedName("getHandshake")
    private Source handshake;

    /**
     * Filled from the key getArticles and written by both setArticles and setArticlesSrc.
     */
    @Expose
    @SerializedName("getArticles")
    private Source articles;

    @Expose
    @SerializedName("login")
    private Source login;

    @Expose
    @SerializedName("logout")
    private Source logout;

    /**
     * Filled from the key getFeeds and written by both setFeeds and setGeFeeds.
     */
    @Expose
    @SerializedName("getFeeds")
    private Source feeds;

    /**
     * Filled from the key synchronizeFeeds; like the other fields, Gson leaves it null when the
     * reply lacks that key.
     */
    @Expose
    @SerializedName("synchronizeFeeds")
    private Source synchronizeFeeds;

    @Expose
    @SerializedName("createFeed")
    private Source createFeed;

    @Expose
    @SerializedName("deleteFeed")
    private Source deleteFeed;

    @Expose
    @SerializedName("upsertSubscription")
    private Source upsertSubscription;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Sources sources = (Sources) o;
        // The negated OR of mismatches returns true only when all nine fields are equal under
        // Objects.equals, which treats two nulls as equal.
        return !(!Objects.equals(handshake, sources.handshake)
                || !Objects.equals(articles, sources.articles)
                || !Objects.equals(login, sources.login)
                || !Objects.equals(logout, sources.logout)
                || !Objects.equals(feeds, sources.feeds)
                || !Objects.equals(synchronizeFeeds, sources.synchronizeFeeds)
                || !Objects.equals(createFeed, sources.createFeed)
                || !Objects.equals(deleteFeed, sources.deleteFeed)
                || !Objects.equals(upsertSubscription, sources.upsertSubscription));
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal Sources give equal hashes. A new
        // field must be added in both places.
        return Objects.hash(handshake, articles, login, logout, feeds, synchronizeFeeds, createFeed, deleteFeed, upsertSubscription);
    }

    public Source getSynchronizeFeeds() {
        return synchronizeFeeds;
    }

    public void setSynchronizeFeeds(Source synchronizeFeeds) {
        this.synchronizeFeeds = synchronizeFeeds;
    }

    public Source getCreateFeed() {
        return createFeed;
    }

    public void setCreateFeed(Source createFeed) {
        this.createFeed = createFeed;
    }

    public Source getDeleteFeed() {
        return deleteFeed;
    }

    public void setDeleteFeed(Source deleteFeed) {
        this.deleteFeed = deleteFeed;
    }

    public Source getUpsertSubscription() {
        return upsertSubscription;
    }

    public void setUpsertSubscription(Source upsertSubscription) {
        this.upsertSubscription = upsertSubscription;
    }

    public Source getHandshake() {
        return handshake;
    }

    public void setHandshake(Source source) {
        this.handshake = source;
    }

    public void setArticles(Source articles) {
        this.articles = articles;
    }

    public Source getLogout() {
        return logout;
    }

    public void setLogout(Source source) {
        this.logout = source;
    }

    public void setFeeds(Source feeds) {
        this.feeds = feeds;
    }

    /**
     * Alias of getHandshake that returns the same field.
     */
    public Source getHandshakeSrc() {
        return handshake;
    }

    public void setHandshakeSrc(Source handshake) {
        this.handshake = handshake;
    }

    public Source getArticles() {
        return articles;
    }

    public void setArticlesSrc(Source articles) {
        this.articles = articles;
    }

    public Source getLogin() {
        return login;
    }

    public void setLogin(Source login) {
        this.login = login;
    }

    public Source getFeeds() {
        return feeds;
    }

    public void setGeFeeds(Source feeds) {
        this.feeds = feeds;
    }
}
