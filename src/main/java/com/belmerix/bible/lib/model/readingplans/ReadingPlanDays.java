/*
 * Gson-serialized per-day data for a reading plan. planDays holds, for each day, the request index
 * that ends that day, and devotionalIds holds a devotional id for each day. ReadingPlan reads both
 * arrays by its current day index.
 */
package com.belmerix.bible.lib.model.readingplans;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ReadingPlanDays implements Serializable {
    @Expose
    @SerializedName("planDays")
    private int[] planDays;
    @Expose
    @SerializedName("devotionalIds")
    private int[] devotionalIds;

    @NonNull
    @Override
    public String toString() {
        return "ReadingPlanDays{" +
                "planDays=" + Arrays.toString(planDays) +
                ", devotionalIds=" + Arrays.toString(devotionalIds) +
                '}';
    }

    /**
     * devotionalIds stays null here, which ReadingPlan.getDayDevotionalId treats as having no
     * devotional and answers with 0.
     */
    public ReadingPlanDays(int[] planDays) {
        this.planDays = planDays;
    }

    /**
     * Both arrays are kept as the caller's own references and returned the same way by the
     * getters, so changing an element also changes this object.
     */
    public ReadingPlanDays(int[] planDays, int[] devotionalIds) {
        this.planDays = planDays;
        this.devotionalIds = devotionalIds;
    }

    public int[] getDevotionalIds() {
        return devotionalIds;
    }

    public int[] getPlanDays() {
        return planDays;
    }

    public void setDevotionalIds(int[] devotionalIds) {
        this.devotionalIds = devotionalIds;
    }

    public void setPlanDays(int[] planDays) {
        this.planDays = planDays;
    }
}
