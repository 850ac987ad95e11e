/*
 * Holds an immutable verse payload for the widget that can be passed through a Parcel:
 * writeToParcel writes the text, the title and three numbers, and CREATOR reads them back in the
 * same order.
 */
package com.belmerix.launcher3.widget

import android.os.Parcel
import android.os.Parcelable

data class BibleWidgetText(
    val text: String,
    val title: String,
    val book: Int,
    val chapter: Int,
    val verse: Int,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(title)
        out.writeInt(book)
        out.writeInt(chapter)
        out.writeInt(verse)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BibleWidgetText> = object : Parcelable.Creator<BibleWidgetText> {
            override fun createFromParcel(parcel: Parcel): BibleWidgetText {
                // Reads must follow the write order exactly; the !! fails only if a string was
                // written as null, which the non-null properties never produce.
                return BibleWidgetText(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<BibleWidgetText?> {
                return arrayOfNulls(size)
            }
        }
    }
}
