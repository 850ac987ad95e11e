/*
 * Represents one city record from the location service. Gson fills the exposed fields from JSON,
 * toAddress converts the record to an Android Address, and the Parcelable methods let it pass
 * between components. The parcel layout is a fixed sequence of twelve fields that writeToParcel
 * and the Parcel constructor must keep identical.
 */
package com.belmerix.launcher3.geolocation;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.BundleBuilder;

import java.util.Locale;

public class LocationResult implements Parcelable {
    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("asciiName")
    public String asciiName;

    @Expose
    @SerializedName("area1Code")
    public String area1Code;

    @Expose
    @SerializedName("area1Name")
    public String area1Name;

    @Expose
    @SerializedName("countryCode")
    public String countryCode;

    @Expose
    @SerializedName("countryName")
    public String countryName;

    @Expose
    @SerializedName("postCode")
    public String postCode;

    @Expose
    @SerializedName("popSize")
    public long popSize;

    @Expose
    @SerializedName("latitude")
    public double latitude;

    @Expose
    @SerializedName("longitude")
    public double longitude;

    @Expose
    @SerializedName("timeZone")
    public String timeZone;

    /**
     * Maps name to locality and area1Name to admin area. asciiName and area1Code are not copied,
     * and id, popSize and timeZone travel only in the extras bundle, under the keys id, popSize
     * and timezone.
     */
    public Address toAddress() {
        // The Address takes the default locale at the time of conversion; nothing in the result
        // sets it.
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setPostalCode(postCode);
        address.setCountryCode(countryCode);
        address.setCountryName(countryName);
        address.setLocality(name);
        address.setAdminArea(area1Name);
        BundleBuilder extras = new BundleBuilder();
        extras.putLong("id", id);
        extras.putLong("popSize", popSize);
        extras.putString("timezone", timeZone);
        address.setExtras(extras.build());
        return address;
    }

    /**
     * Gson can create instances through this constructor; numeric fields missing from the JSON
     * stay 0, so a missing latitude or longitude reads as 0.0.
     */
    public LocationResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order. Adding, removing or reordering a field here without the
        // same change in the Parcel constructor shifts every later read and corrupts the object.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.asciiName);
        dest.writeString(this.area1Code);
        dest.writeString(this.area1Name);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryName);
        dest.writeString(this.postCode);
        dest.writeLong(this.popSize);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.timeZone);
    }

    /**
     * Reads back in the order writeToParcel writes: a long, seven strings, a long, two doubles,
     * then a string.
     */
    protected LocationResult(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.asciiName = in.readString();
        this.area1Code = in.readString();
        this.area1Name = in.readString();
        this.countryCode = in.readString();
        this.countryName = in.readString();
        this.postCode = in.readString();
        this.popSize = in.readLong();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.timeZone = in.readString();
    }

    public static final Parcelable.Creator<LocationResult> CREATOR = new Parcelable.Creator<LocationResult>() {
        @Override
        public LocationResult createFromParcel(Parcel source) {
            return new LocationResult(source);
        }

        @Override
        public LocationResult[] newArray(int size) {
            return new LocationResult[size];
        }
    };
}
