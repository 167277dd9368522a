/*
 * Describes one attachment by its ids, display name, MIME type and an optional Poster, and carries
 * it across Android components as a Parcelable. The Poster is written and read as a nested
 * Parcelable.
 */
package ru.belrolia.dynamics.model

import android.os.Parcel
import android.os.Parcelable

data class Attachment(
    val id: String?,
    val originalId: Long?,
    val displayName: String?,
    val mimeType: String?,
    val poster: Poster?
) : Parcelable {
    /**
     * Reads the values in write order. `as? Long` turns a null originalId into null rather than
     * throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Poster::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(originalId)
        parcel.writeString(displayName)
        parcel.writeString(mimeType)
        // poster may be null, and readParcelable then returns null when the value is read back.
        parcel.writeParcelable(poster, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR becomes the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<Attachment> {
        override fun createFromParcel(parcel: Parcel): Attachment {
            return Attachment(parcel)
        }

        override fun newArray(size: Int): Array<Attachment?> {
            return arrayOfNulls(size)
        }
    }
}
