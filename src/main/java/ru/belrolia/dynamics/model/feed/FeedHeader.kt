/*
 * A list entry that carries only a title and reports the header list type from RiaConst, so it can
 * be mixed with other IFeed items. The title is the only thing written to and read from a Parcel,
 * and equals and hashCode depend on it alone.
 */
package ru.belrolia.dynamics.model.feed

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects
import ru.belrolia.dynamics.RiaConst

class FeedHeader(pTitle: String) : IFeed, Parcelable {
    override fun getListType(): Int {
        return RiaConst.TYPE_PUSH_FEEDS_ITEM_HEADER
    }

    val title: String = pTitle

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FeedHeader

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedHeader> = object : Parcelable.Creator<FeedHeader> {
            override fun createFromParcel(source: Parcel): FeedHeader {
                return FeedHeader(source)
            }

            override fun newArray(size: Int): Array<FeedHeader?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The parcel must hold a non-null string here, since the !! throws if readString returns null.
     */
    protected constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

}
