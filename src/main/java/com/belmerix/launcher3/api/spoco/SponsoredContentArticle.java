/*
 * Holds one sponsored-content article whose fields Gson fills from JSON keys given by
 * @SerializedName. The same object moves between Android components through Parcelable and feeds a
 * RecyclerView list through DIFF_CALLBACK. equals and hashCode identify an article by affiliate,
 * link and uid, while the diff callback treats affiliate plus headline as the same item. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.belmerix.launcher3.api.spoco;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

@Keep
public class SponsoredContentArticle implements Parcelable {

    /**
     * Item identity (affiliate, headline) and content equality (affiliate, link, uid) use
     * different fields. An article whose affiliate and headline stay the same but whose link
     * changes is reported as the same item with changed contents, so its row is rebound rather
     * than removed and inserted.
     */
    public static final DiffUtil.ItemCallback<SponsoredContentArticle> DIFF_CALLBACK = new DiffUtil.ItemCallback<SponsoredContentArticle>() {

        @Override
        public boolean areItemsTheSame(@NonNull SponsoredContentArticle oldItem, @NonNull SponsoredContentArticle newItem) {
            // The affiliate field is @NonNull, so equals() is called on it directly. The headline
            // may be null, and null equals null.
            return oldItem.affiliate.equals(newItem.affiliate) && Objects.equals(oldItem.headline, newItem.headline);
        }

        @Override
        public boolean areContentsTheSame(@NonNull SponsoredContentArticle oldItem, @NonNull SponsoredContentArticle newItem) {
            // Delegates to equals(), which ignores headline, image, description and the other
            // display fields. An update that changes only the image is reported as unchanged, so
            // that row is not redrawn.
            return oldItem.equals(newItem);
        }
    };

    /**
     * The TypeToken keeps the element type of the generic list, so Gson can turn a JSON array into
     * SponsoredContentArticle objects rather than untyped maps.
     */
    public static final Type LIST_TYPE = new TypeToken<List<SponsoredContentArticle>>(){}.getType();

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("slot")
    public long slot;

    @Expose
    @SerializedName("uid")
    public String uid;

    @Expose
    @SerializedName("headline")
    public String headline;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("link")
    public String link;

    @Expose
    @SerializedName("affiliate")
    @NonNull
    public String affiliate;

    @Expose
    @SerializedName("brand")
    public String brand;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("contentType")
    public String contentType;

    @Expose
    @SerializedName("view")
    public String view;

    @Expose
    @SerializedName("faviconUrl")
    public String faviconUrl;

    @Expose
    @SerializedName("sponsored")
    public boolean sponsored;

    @Expose
    @SerializedName("sponsoredBy")
    public String sponsoredBy;

    @Expose
    @SerializedName("idPartner")
    public long idPartner;

    @Expose
    @SerializedName("cpc")
    public double cpc;

    @Expose
    @SerializedName("category")
    public String category;

    @Expose
    @SerializedName("directLink")
    public String directLink;

    @Expose
    @SerializedName("price")
    public String price;

    /**
     * Android uses this to rebuild articles and arrays of articles from a Parcel; createFromParcel
     * hands off to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SponsoredContentArticle> CREATOR = new Parcelable.Creator<SponsoredContentArticle>() {

        @Override
        public SponsoredContentArticle createFromParcel(Parcel in) {
            return new SponsoredContentArticle(in);
        }

        @Override
        public SponsoredContentArticle[] newArray(int size) {
            return new SponsoredContentArticle[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes exactly, rather than using instanceof, means a subclass instance never
        // equals a plain article.
        if (o == null || SponsoredContentArticle.class != o.getClass()) {
            return false;
        }
        SponsoredContentArticle that = (SponsoredContentArticle) o;
        // Two articles with null link and null uid are equal if their affiliates match, because
        // Objects.equals treats two nulls as equal.
        return affiliate.equals(that.affiliate) &&
                Objects.equals(link, that.link) &&
                Objects.equals(uid, that.uid);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals() compares, so equal articles produce equal
        // hash codes in hash-based collections.
        return Objects.hash(affiliate, link, uid);
    }

    @Override
    @NonNull
    public String toString() {
        return "SponsoredContentArticle{" +
                "affiliate='" + affiliate + '\'' +
                ", slot=" + slot +
                ", headline='" + headline + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", link='" + link + '\'' +
                ", uid='" + uid + '\'' +
                ", brand='" + brand + '\'' +
                ", type='" + type + '\'' +
                ", contentType='" + contentType + '\'' +
                ", view='" + view + '\'' +
                ", faviconUrl='" + faviconUrl + '\'' +
                ", sponsored=" + sponsored +
                ", sponsoredBy='" + sponsoredBy + '\'' +
                ", idPartner=" + idPartner +
                ", cpc=" + cpc +
                ", category='" + category + '\'' +
                ", directLink='" + directLink + '\'' +
                ", price='" + price + '\'' +
                '}';
    }

    /**
     * Default constructor.
     */
    public SponsoredContentArticle() {}

    /**
     * Parcelable constructor.
     *
     * @param in    Reference to the place to read the parcelable data from.
     */
    protected SponsoredContentArticle(Parcel in) {
        // This order mirrors writeToParcel field for field. A new field has to be added at the
        // same position in both methods, or every later field reads the wrong bytes.
        affiliate = in.readString();
        slot = in.readLong();
        headline = in.readString();
        description = in.readString();
        image = in.readString();
        link = in.readString();
        uid = in.readString();
        brand = in.readString();
        type = in.readString();
        contentType = in.readString();
        view = in.readString();
        faviconUrl = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        sponsored = in.readByte() != 0;
        sponsoredBy = in.readString();
        idPartner = in.readLong();
        cpc = in.readDouble();
        category = in.readString();
        directLink = in.readString();
        price = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(affiliate);
        dest.writeLong(slot);
        dest.writeString(headline);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(link);
        dest.writeString(uid);
        dest.writeString(brand);
        dest.writeString(type);
        dest.writeString(contentType);
        dest.writeString(view);
        dest.writeString(faviconUrl);
        // Parcel is given a byte here, 1 for true and 0 for false, which the constructor reads
        // back with readByte.
        dest.writeByte((byte) (sponsored ? 1 : 0));
        dest.writeString(sponsoredBy);
        dest.writeLong(idPartner);
        dest.writeDouble(cpc);
        dest.writeString(category);
        dest.writeString(directLink);
        dest.writeString(price);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }
}
