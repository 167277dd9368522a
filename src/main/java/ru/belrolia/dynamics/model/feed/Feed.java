package ru.belrolia.dynamics.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.dynamics.RiaConst;
import ru.belrolia.dynamics.annotation.IFeedType;
import ru.belrolia.dynamics.annotation.IPushSubscriptionType;

/**
 * A feed from the server's feed list: a news feed ("feed"), a user's own feed ("user-feed") or a
 * story ("story"). Gson reads it with the field names as JSON keys.
 * <p>
 * Two feeds are equal when their sids are equal. The selection flag is local UI state: it is
 * transient, so neither Gson nor Java serialization stores it, and it is not written to a Parcel.
 */
public class Feed implements IFeed, Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String sid;
    private String title;
    private String titleBig;
    private String type;
    private String lang;
    private String notification;

    /**
     * Transient, so a feed read from JSON, a Serializable stream or a Parcel always starts
     * unselected. Equality ignores it.
     */
    private transient boolean selected;

    public Feed() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Changing one order without the
     * other shifts every value into the wrong field.
     */
    protected Feed(Parcel in) {
        sid = in.readString();
        title = in.readString();
        titleBig = in.readString();
        type = in.readString();
        lang = in.readString();
        notification = in.readString();
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleBig() {
        return titleBig;
    }

    public void setTitleBig(String titleBig) {
        this.titleBig = titleBig;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    @IFeedType
    public String getNotification() {
        return notification;
    }

    public void setNotification(@IFeedType String notification) {
        this.notification = notification;
    }

    /**
     * The push subscription level that notification stands for: "allnews" gives
     * TYPE_PUSH_SUB_ALL, "breakingnews" TYPE_PUSH_SUB_BREAKING, anything else TYPE_PUSH_SUB_NONE.
     */
    @IPushSubscriptionType
    public int getTypePushSubscription() {
        // The match ignores case. equalsIgnoreCase gives false for a null notification, so a feed
        // without one ends at TYPE_PUSH_SUB_NONE.
        if (RiaConst.TYPE_FEED_SUBSCRIPTION_ALL.equalsIgnoreCase(notification)) {
            return RiaConst.TYPE_PUSH_SUB_ALL;
        }
        if (RiaConst.TYPE_FEED_SUBSCRIPTION_BREAKING.equalsIgnoreCase(notification)) {
            return RiaConst.TYPE_PUSH_SUB_BREAKING;
        }
        return RiaConst.TYPE_PUSH_SUB_NONE;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getListType() {
        return RiaConst.TYPE_PUSH_FEEDS_ITEM_NORMAL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a plain Feed and
        // equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        Feed feed = (Feed) o;
        // Only sid counts: two feeds with the same sid but different titles or notification are
        // equal.
        return Objects.equals(sid, feed.sid);
    }

    @Override
    public int hashCode() {
        // Must stay on sid alone to match equals. A null sid hashes to 0, and all feeds without a
        // sid are equal to each other.
        return Objects.hashCode(sid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order of the Parcel constructor. selected is not written.
        dest.writeString(sid);
        dest.writeString(title);
        dest.writeString(titleBig);
        dest.writeString(type);
        dest.writeString(lang);
        dest.writeString(notification);
    }

    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };
}
