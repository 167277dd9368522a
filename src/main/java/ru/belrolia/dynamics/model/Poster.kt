/*
 * Holds an image URL with an optional width and height, and is Parcelable so it can travel nested
 * inside an Attachment.
 */
package ru.belrolia.dynamics.model

import android.os.Parcel
import android.os.Parcelable

data class Poster(
    val url: String?,
    val width: Int?,
    val height: Int?
) : Parcelable {
    /**
     * Reads url, width and height in the same order writeToParcel writes them. readValue keeps a
     * missing size as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeValue(width)
        parcel.writeValue(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR provides the static field Android uses to rebuild a Poster from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<Poster> {
        override fun createFromParcel(parcel: Parcel): Poster {
            return Poster(parcel)
        }

        override fun newArray(size: Int): Array<Poster?> {
            return arrayOfNulls(size)
        }
    }
}
