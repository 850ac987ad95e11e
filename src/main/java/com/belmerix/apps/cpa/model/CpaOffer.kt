/*
 * Defines the offer record, which is used in three ways. Gson fills it from JSON using the
 * @SerializedName keys, and Room stores it as a row in cpaOffer, keyed by appId, with a unique
 * order. It also moves between components as a Parcelable. The columns must stay in step with the
 * table that the database migration creates. The parcel write order must match the read order in
 * CREATOR.
 */
package com.belmerix.apps.cpa.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
@Entity(
    tableName = "cpaOffer",
    indices = [Index(value = ["order"], unique = true)]
)
/**
 * Because every parameter has a default, a no-argument constructor exists, and a key missing from
 * the JSON leaves the field at its default. For example, if rating_average is absent,
 * ratingAverage stays 0. Two offers with the same order value cannot both be stored.
 */
data class CpaOffer(
    @Expose @SerializedName("id")
    var id: Int = 0,
    @Expose @SerializedName("appName")
    var appName: String = "",
    @Expose @SerializedName("appId") @PrimaryKey
    var appId: String = "",
    @Expose @SerializedName("appCategory")
    var appCategory: String = "",
    @Expose @SerializedName("subCategory")
    var subCategory: String = "",
    @Expose @SerializedName("appDescription")
    var appDescription: String = "",
    @Expose @SerializedName("link")
    var link: String = "",
    @Expose @SerializedName("icon")
    var icon: String = "",
    @Expose @SerializedName("pixel")
    var pixel: String = "",
    @Expose @SerializedName("rating_average")
    var ratingAverage: Float = 0f,
    @Expose @SerializedName("order")
    var order: Int = 0,
    @Expose @SerializedName("rpm")
    var rpm: Float = 0f,
    @Expose @SerializedName("target")
    var target: String = ""
) : Parcelable {

    /**
     * Compares all thirteen properties, so two offers with the same appId differ if any other
     * field differs. hashCode is still the data-class version, built from the same properties.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CpaOffer

        if (id != other.id) return false
        if (appName != other.appName) return false
        if (appId != other.appId) return false
        if (appCategory != other.appCategory) return false
        if (subCategory != other.subCategory) return false
        if (appDescription != other.appDescription) return false
        if (link != other.link) return false
        if (icon != other.icon) return false
        if (pixel != other.pixel) return false
        if (ratingAverage != other.ratingAverage) return false
        if (order != other.order) return false
        if (rpm != other.rpm) return false
        if (target != other.target) return false

        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in this same
     * sequence. Adding or moving a field means changing both methods.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(appName)
        out.writeString(appId)
        out.writeString(appCategory)
        out.writeString(subCategory)
        out.writeString(appDescription)
        out.writeString(link)
        out.writeString(icon)
        out.writeString(pixel)
        out.writeFloat(ratingAverage)
        out.writeInt(order)
        out.writeFloat(rpm)
        out.writeString(target)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CpaOffer> = object : Parcelable.Creator<CpaOffer> {

                override fun createFromParcel(`in`: Parcel): CpaOffer {
                    // writeToParcel never writes a null string, so the !! checks hold for parcels
                    // it produced. A parcel from elsewhere that carries a null string throws here.
                    return CpaOffer(
                        `in`.readInt(),
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readFloat(),
                        `in`.readInt(),
                        `in`.readFloat(),
                        `in`.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<CpaOffer?> {
                    return arrayOfNulls(size)
                }
            }

    }
}
