/*
 * Holds one news entry that droidparts can fill from a JSON object through the @JSON keys and
 * store as a row of the "entries" table through the @Column fields, and that Android can pass
 * between components as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor. getPubDate
 * turns the integer createdAt value into a Date. equals and hashCode combine the inherited Entity
 * result with all ten field values.
 */
package ru.belrolia.dynamics.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import org.droidparts.annotation.serialize.JSON
import org.droidparts.annotation.sql.Column
import org.droidparts.annotation.sql.Table
import org.droidparts.model.Entity

import ru.belrolia.dynamics.util.RiaDateUtils

@Table(name = "entries")
class Article : Entity, Parcelable {

    /**
     * The JSON "id" is stored in column "uid", and that column is unique, so two rows cannot share
     * one non-null id.
     */
    @JSON(key = "id", optional = true)
    @Column(name = "uid", nullable = true, unique = true)
    var artid: Int? = null

    /**
     * The raw createdAt number; getPubDate treats both null and 0 as having no date.
     */
    @JSON(key = "createdAt", optional = true)
    @Column(nullable = true)
    var pubdate: Int? = null

    @JSON(key = "priority", optional = true)
    @Column(nullable = true)
    var priority: Int? = null

    @JSON(key = "title", optional = true)
    @Column(nullable = true)
    var title: String? = null

    @JSON(key = "body", optional = true)
    @Column(nullable = true)
    var body: String? = null

    @Column(nullable = true)
    var story: String? = ""

    @Column(name = "keywords", nullable = true)
    var keywords: String? = ""

    @JSON(key = "feeds", optional = true)
    @Column(nullable = true)
    var feeds: String? = null

    /**
     * feeds and attachments are kept as single String values here, each in one column.
     */
    @JSON(key = "attachments", optional = true)
    @Column(nullable = true)
    var attachments: String? = null

    @Column(nullable = true)
    var feed: String? = null

    /**
     * Creates an empty instance whose fields hold their declared defaults.
     */
    constructor() : super()

    /**
     * Reads the ten values in the same order writeToParcel writes them. Changing either order, or
     * adding a field to only one side, shifts every later value.
     */
    protected constructor(`in`: Parcel) : super() {
        // readValue keeps a null Int as null, which a plain readInt could not do.
        this.artid = `in`.readValue(Int::class.java.classLoader) as Int?
        this.pubdate = `in`.readValue(Int::class.java.classLoader) as Int?
        this.priority = `in`.readValue(Int::class.java.classLoader) as Int?
        this.title = `in`.readString()
        this.body = `in`.readString()
        this.story = `in`.readString()
        this.keywords = `in`.readString()
        this.feeds = `in`.readString()
        this.attachments = `in`.readString()
        this.feed = `in`.readString()
    }

    /**
     * feed is left out of the text, so two articles that differ only in feed print the same.
     */
    override fun toString(): String {
        return "Article{" +
                "artid=" + artid +
                ", pubdate=" + pubdate +
                ", priority=" + priority +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", story='" + story + '\'' +
                ", keywords='" + keywords + '\'' +
                ", feeds='" + feeds + '\'' +
                ", attachments='" + attachments + '\'' +
                '}'
    }

    // Property form of getPubDate() for the callers that read article.pubDate.
    val pubDate: Date?
        @JvmName("pubDateValue") get() = getPubDate()

    fun getPubDate(): Date? {

        var nDate: Date? = null

        if (pubdate != null && pubdate != 0) {

            // pubdate is a mutable var, so Kotlin does not smart-cast it after the null check, and
            // the explicit cast is needed.
            nDate = RiaDateUtils.getDateFromTimeStamp(pubdate as Int)

        }

        return nDate

    }

    /**
     * Writes the fields in the order the parcel constructor expects. writeValue tags each Int so
     * that a null survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(this.artid)
        dest.writeValue(this.pubdate)
        dest.writeValue(this.priority)
        dest.writeString(this.title)
        dest.writeString(this.body)
        dest.writeString(this.story)
        dest.writeString(this.keywords)
        dest.writeString(this.feeds)
        dest.writeString(this.attachments)
        dest.writeString(this.feed)
    }

    /**
     * 0 means none of the written values is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        // The Entity comparison runs first, and the field checks are reached only if it passes.
        if (!super.equals(o)) return false

        val article = o as Article

        // Each check treats two nulls as equal and a null against a non-null value as unequal.
        if (if (artid != null) artid != article.artid else article.artid != null) return false
        if (if (pubdate != null) pubdate != article.pubdate else article.pubdate != null) return false
        if (if (priority != null) priority != article.priority else article.priority != null) return false
        // The nested ifs check the String fields in turn. Reaching the innermost return means
        // title through attachments all matched, and that return then decides on feed alone.
        if (if (title != null) title == article.title else article.title == null) {
            if (if (body != null) body == article.body else article.body == null) {
                if (if (story != null) story == article.story else article.story == null) {
                    if (if (keywords != null) keywords == article.keywords else article.keywords == null) {
                        if (if (feeds != null) feeds == article.feeds else article.feeds == null) {
                            if (if (attachments != null) attachments == article.attachments else article.attachments == null) {
                                return if (feed != null) feed == article.feed else article.feed == null
                            }
                        }
                    }
                }
            }
        }
        // Reached when any String field from title to attachments differs.
        return false
    }

    override fun hashCode(): Int {
        // Starts from the Entity hash, then folds in the same fields that equals compares,
        // multiplying by 31 each time and counting null as 0.
        var result = super.hashCode()
        result = 31 * result + (if (artid != null) artid!!.hashCode() else 0)
        result = 31 * result + (if (pubdate != null) pubdate!!.hashCode() else 0)
        result = 31 * result + (if (priority != null) priority!!.hashCode() else 0)
        result = 31 * result + if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (body != null) body!!.hashCode() else 0
        result = 31 * result + if (story != null) story!!.hashCode() else 0
        result = 31 * result + if (keywords != null) keywords!!.hashCode() else 0
        result = 31 * result + if (feeds != null) feeds!!.hashCode() else 0
        result = 31 * result + if (attachments != null) attachments!!.hashCode() else 0
        result = 31 * result + if (feed != null) feed!!.hashCode() else 0
        return result
    }

    companion object {

        private const val serialVersionUID = 212L

        @JvmField
        val CREATOR: Parcelable.Creator<Article> = object : Parcelable.Creator<Article> {
            override fun createFromParcel(source: Parcel): Article {
                return Article(source)
            }

            // Returns an array of nulls that the framework then fills.
            override fun newArray(size: Int): Array<Article?> {
                return arrayOfNulls(size)
            }
        }
    }
}
