/*
 * Immutable Gson-mapped record for one suggested site: a brand string plus four strings stored
 * under the JSON keys clickUrl, directUrl, imageUrl and impressionUrl. Values are set once by the
 * constructor and read through getters.
 */
package com.belmerix.launcher3.api.sitesuggest;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.GsonSerializable;

@Keep
public class SiteSuggestion implements GsonSerializable {

    @Expose
    @SerializedName("brand")
    private final String brand;
    @Expose
    @SerializedName("clickUrl")
    private final String clickUrl;
    @Expose
    @SerializedName("directUrl")
    private final String directUrl;
    @Expose
    @SerializedName("imageUrl")
    private final String imageUrl;
    @Expose
    @SerializedName("impressionUrl")
    private final String impressionUrl;

    /**
     * Arguments come as brand, directUrl, clickUrl, imageUrl, impressionUrl, not the alphabetical
     * field order; all are Strings, so a swap compiles silently.
     */
    public SiteSuggestion(String brand, String directUrl, String clickUrl, String imageUrl, String impressionUrl) {
        this.brand = brand;
        this.directUrl = directUrl;
        this.clickUrl = clickUrl;
        this.imageUrl = imageUrl;
        this.impressionUrl = impressionUrl;
    }


    public String getBrand() {
        return this.brand;
    }


    public String getClickUrl() {
        return this.clickUrl;
    }


    public String getDirectUrl() {
        return this.directUrl;
    }


    public String getImageUrl() {
        return this.imageUrl;
    }


    public String getImpressionUrl() {
        return this.impressionUrl;
    }

    @Override
    @NonNull
    public String toString() {
        // String concatenation turns a null field into the text null, so a missing imageUrl prints
        // as imageUrl='null'.
        return "SiteSuggestion{brand='" + this.brand + "', directUrl='" + this.directUrl + "', clickUrl='" + this.clickUrl + "', imageUrl='" + this.imageUrl + "', impressionUrl='" + this.impressionUrl + "'}";
    }
}
