/*
 * Holds one event record whose kind arrives as a string and is mapped to an enum by the computed
 * type property. It can travel as a Java-serialized object or through an Android Parcel, where the
 * parcel constructor reads fields in the same order writeToParcel writes them. isNew is left out
 * of the parcel, equals and hashCode, so it comes back null after a parcel round trip, and two
 * events differing only in isNew are equal. The non-null accessors for id, createdAt and isNew
 * throw while the value is unset.
 */
package ru.belrolia.dynamics.model.event

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Event : Serializable, Parcelable {

    var id: Int? = null

    var text: String? = null

    var event: String? = null

    var createdAt: Int? = null

    var feedSid: String? = null

    var isNew: Boolean? = null

    /**
     * Any event string other than the four constants, null included, maps to NOT_DEFINED; for
     * example "feed-added" gives FEED_ADDED and "other" gives NOT_DEFINED.
     */
    val type: Type
        get() = when (event) {
            FEED_ADDED -> Type.FEED_ADDED
            ACCOUNT_EXPIRED -> Type.ACCOUNT_EXPIRED
            FEED_REMOVED -> Type.FEED_REMOVED
            EVENT_CUSTOM -> Type.EVENT_CUSTOM
            else -> Type.NOT_DEFINED
        }

    enum class Type {
        NOT_DEFINED, FEED_ADDED, ACCOUNT_EXPIRED, FEED_REMOVED, EVENT_CUSTOM
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Event

        // These five fields are the same ones hashCode combines, which keeps equal events hashing
        // alike.
        if (id != other.id) return false
        if (text != other.text) return false
        if (event != other.event) return false
        if (createdAt != other.createdAt) return false
        if (feedSid != other.feedSid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (event?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (feedSid?.hashCode() ?: 0)
        return result
    }

    // Primitive accessors; they throw if the value has not been set
    fun isNew(): Boolean {
        return isNew!!
    }

    fun setNew(aNew: Boolean) {
        isNew = aNew
    }

    fun getId(): Int {
        return id!!
    }

    fun setId(id: Int) {
        this.id = id
    }

    fun getCreatedAt(): Int {
        return createdAt!!
    }

    fun setCreatedAt(createdAt: Int) {
        this.createdAt = createdAt
    }

    companion object {
        private const val serialVersionUID = 9089649018532428621L
        const val FEED_ADDED = "feed-added"
        const val ACCOUNT_EXPIRED = "account-expired"
        const val FEED_REMOVED = "feed-removed"
        const val EVENT_CUSTOM = "custom"

        @JvmField
        val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
            override fun createFromParcel(source: Parcel): Event {
                return Event(source)
            }

            override fun newArray(size: Int): Array<Event?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor()

    /**
     * The order id, text, event, createdAt, feedSid must match writeToParcel exactly, or values
     * would land in the wrong fields.
     */
    protected constructor(parcel: Parcel) {
        id = parcel.readInt()
        text = parcel.readString()
        event = parcel.readString()
        createdAt = parcel.readInt()
        feedSid = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * id and createdAt must be set before parceling, because the !! throws on null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id!!)
        dest.writeString(text)
        dest.writeString(event)
        dest.writeInt(createdAt!!)
        dest.writeString(feedSid)
    }

}
