/*
 * Immutable value object for one quick-link entry, mapped to and from JSON by Gson through its
 * exposed fields and their serialized key names. The constructor sets all six strings once, and
 * the getters only read them back.
 */
package com.belmerix.launcher3.api.quicklink;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.GsonSerializable;

@Keep
public class QuickLink implements GsonSerializable {

    @Expose
    @SerializedName("brand")
    private final String brand;
    @Expose
    @SerializedName("category")
    private final String category;
    @Expose
    @SerializedName("impurl")
    private final String impurl;
    @Expose
    @SerializedName("iurl")
    private final String iurl;
    /**
     * rank is held as a String, so sorting on it compares text, not numbers.
     */
    @Expose
    @SerializedName("rank")
    private final String rank;
    @Expose
    @SerializedName("rurl")
    private final String rurl;

    /**
     * Arguments come as rank, brand, category, rurl, iurl, impurl, which is not the field order;
     * all six are Strings, so swapped arguments still compile.
     */
    public QuickLink(String rank, String brand, String category, String rurl, String iurl, String impurl) {
        this.rank = rank;
        this.brand = brand;
        this.category = category;
        this.rurl = rurl;
        this.iurl = iurl;
        this.impurl = impurl;
    }


    public String getBrand() {
        return this.brand;
    }


    public String getCategory() {
        return this.category;
    }


    public String getImpurl() {
        return this.impurl;
    }

    public String getIurl() {
        return this.iurl;
    }

    public String getRank() {
        return this.rank;
    }

    public String getRurl() {
        return this.rurl;
    }

    @Override
    @NonNull
    public String toString() {
        return "QuickLink{rank='" + this.rank + "', brand='" + this.brand + "', category='" + this.category + "', rurl='" + this.rurl + "', iurl='" + this.iurl + "', impurl='" + this.impurl + "'}";
    }
}
