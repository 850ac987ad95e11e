/*
 * Carries an offer's rating as an average score and a vote count; both stay 0 when the JSON leaves
 * them out.
 */
package com.belmerix.launcher3.cpa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.GsonSerializable;

public class Rating implements GsonSerializable {
    @Expose
    @SerializedName("average")
    private float average;
    @Expose
    @SerializedName("votes")
    private int votes;

    public Rating() {
    }

    public float getAverage() {
        return average;
    }

    public int getVotes() {
        return votes;
    }
}
