/*
 * Carries a typed item with optional text or string-list content, which Gson maps from JSON and
 * Android passes through a Parcel; the writer and the creator must use the same field order.
 */
package com.belmerix.apps.ata.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Entity(
    @Expose @SerializedName("type") val type: String,
    @Expose @SerializedName("content") val content: String?,
    @Expose @SerializedName("listContent") val listContent: List<String>?
    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(content)
        out.writeStringList(listContent)
    }

    class EntityCreator : Parcelable.Creator<Entity> {
        override fun createFromParcel(source: Parcel): Entity {
            // Reads the fields in the order writeToParcel wrote them; a null type throws here,
            // while a null content or list comes back as null.
            return Entity(source.readString()!!, source.readString(), source.createStringArrayList())
        }

        override fun newArray(size: Int): Array<Entity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Entity> = EntityCreator()
    }
}
