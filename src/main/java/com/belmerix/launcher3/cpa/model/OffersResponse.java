/*
 * Wraps one page of offers from the service along with paging and status fields; only the offer
 * list has a getter.
 */
package com.belmerix.launcher3.cpa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.GsonSerializable;

import java.util.ArrayList;
import java.util.List;

public class OffersResponse implements GsonSerializable {
    @Expose
    @SerializedName("available")
    private int available;
    @Expose
    @SerializedName("count")
    private int count;
    /**
     * Starts as an empty list, so a payload with no offers key still yields an empty list, while
     * an explicit JSON null sets the field to null.
     */
    @Expose
    @SerializedName("offers")
    private List<Offer> offers = new ArrayList<>();
    @Expose
    @SerializedName("pagecount")
    private int pagecount;
    @Expose
    @SerializedName("pageindex")
    private String pageindex;
    @Expose
    @SerializedName("status")
    private String status;

    public OffersResponse() {
    }

    public List<Offer> getOffers() {
        return offers;
    }
}
