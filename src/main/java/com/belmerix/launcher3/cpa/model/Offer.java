/*
 * Holds one offer entry as Gson maps it from JSON and exposes it through read-only getters; Gson
 * fills the fields by reflection after the no-argument constructor, and the nested rating object
 * becomes a Rating.
 */
package com.belmerix.launcher3.cpa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.GsonSerializable;

public class Offer implements GsonSerializable {
    @Expose
    @SerializedName("app_category")
    private String appCategory;
    @Expose
    @SerializedName("app_description")
    private String appDescription;
    @Expose
    @SerializedName("app_id")
    private String appId;
    /**
     * This key and gaIdSub are camelCase while most other keys are snake_case; each SerializedName
     * must match the payload key exactly, or the field quietly keeps its default.
     */
    @Expose
    @SerializedName("appIdSub")
    private String appIdSub;
    @Expose
    @SerializedName("icon")
    private String icon;
    /**
     * A missing numeric key leaves 0 (payout 0.0), and a missing string or rating leaves null, so
     * a caller cannot assume any getter returns a non-null value.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("offer_id")
    private int offerId;
    @Expose
    @SerializedName("payout")
    private double payout;
    @Expose
    @SerializedName("publisher")
    private String publisher;
    @Expose
    @SerializedName("rating")
    private Rating rating;
    @Expose
    @SerializedName("target_url")
    private String targetUrl;
    @Expose
    @SerializedName("gaIdSub")
    private String gaIdSub;

    public Offer() {
    }

    public String getAppCategory() {
        return appCategory;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppIdSub() {
        return appIdSub;
    }
    public String getGaIdSub(){return gaIdSub;}

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public double getPayout() {
        return payout;
    }

    public String getPublisher() {
        return publisher;
    }

    public Rating getRating() {
        return rating;
    }
}
