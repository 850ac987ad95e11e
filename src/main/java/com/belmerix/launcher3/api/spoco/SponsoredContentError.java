package com.belmerix.launcher3.api.spoco;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Kept from shrinking so Gson can fill the final fields by reflection. It does this without
 * calling the constructor.
 */
@Keep
public class SponsoredContentError implements Parcelable {

    @Expose
    @SerializedName("message")
    private final String message;

    @Expose
    @SerializedName("code")
    private final int code;

    @Expose
    @SerializedName("provider")
    private final String provider;

    /**
     * Recreates the error from a Parcel. It is used when the error travels inside a parcelled
     * SponsoredContentResponse list.
     */
    public static final Parcelable.Creator<SponsoredContentError> CREATOR = new Parcelable.Creator<SponsoredContentError>() {
        @Override
        public SponsoredContentError createFromParcel(Parcel in) {
            return new SponsoredContentError(in);
        }

        @Override
        public SponsoredContentError[] newArray(int size) {
            return new SponsoredContentError[size];
        }
    };

    /**
     * Constructor.
     *
     * @param code      Code type.
     * @param message   Description in form of a free text of the error.
     * @param provider  Text identifying the origin of the error.
     */
    public SponsoredContentError(int code, String message, String provider) {
        // The parameter order is (code, message, provider). This differs from the field
        // declaration order, so take care when calling with positional strings.
        this.code = code;
        this.message = message;
        this.provider = provider;
    }

    /**
     * Parcelable constructor.
     *
     * @param in    Reference to the place to read the parcelable data from.
     */
    protected SponsoredContentError(Parcel in) {
        // Reads in the same order writeToParcel writes: code, message, provider. Both methods must
        // change together.
        code = in.readInt();
        message = in.readString();
        provider = in.readString();
    }

    /**
     * @return The code type.
     */
    public int getCode() {
        return code;
    }

    /**
     * @return The description in form of a free text of the error.
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return  The text identifying the origin of the error.
     */
    public String getProvider() {
        return provider;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the Parcel layout the constructor expects.
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(provider);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
