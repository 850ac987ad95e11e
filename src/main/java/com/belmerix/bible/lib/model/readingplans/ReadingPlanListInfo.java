/*
 * Carries the summary fields of a reading plan: id, title, description, day count, image URL and
 * the added and last-modified timestamps. Each field is marked for Gson with an explicit JSON key,
 * so JSON names such as "description" and "image_url" map onto these fields. An instance is built
 * either from all seven values directly or by copying them from a ReadingPlan. Getters and setters
 * read and replace single fields with no checks, so nothing enforces that the values stay
 * consistent with each other.
 */
package com.belmerix.bible.lib.model.readingplans;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReadingPlanListInfo implements Serializable {
    @Expose
    @SerializedName("id")
    @NonNull
    private int id;

    @Expose
    @SerializedName("title")
    @NonNull
    private String title;

    /**
     * The JSON key "description" is stored in the field desc and is read back through getDesc.
     */
    @Expose
    @SerializedName("description")
    @NonNull
    private String desc;

    @Expose
    @SerializedName("days")
    @NonNull
    private int days;

    @Expose
    @SerializedName("image_url")
    private String image_url;

    /**
     * Both timestamps are plain longs, and no unit or conversion is applied anywhere in this
     * class.
     */
    @Expose
    @SerializedName("date_added")
    @NonNull
    private long date_added;

    @Expose
    @SerializedName("last_modified")
    private long last_modified;

    public ReadingPlanListInfo(int id, String title, String desc, int days, String image_url, long date_added, long last_modified) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.days = days;
        this.image_url = image_url;
        this.date_added = date_added;
        this.last_modified = last_modified;
    }

    /**
     * Copies each field from the plan at this moment, taking getDescription into desc; later
     * changes to readingPlan do not reach this object.
     */
    public ReadingPlanListInfo(ReadingPlan readingPlan) {
        this.id = readingPlan.getId();
        this.title = readingPlan.getTitle();
        this.desc = readingPlan.getDescription();
        this.days = readingPlan.getDays();
        this.image_url = readingPlan.getImage_url();
        this.date_added = readingPlan.getDate_added();
        this.last_modified = readingPlan.getLast_modified();
    }

    public long getDate_added() {
        return date_added;
    }

    public int getDays() {
        return days;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public long getLast_modified() {
        return last_modified;
    }

    public String getTitle() {
        return title;
    }

    public void setDate_added(long date_added) {
        this.date_added = date_added;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLast_modified(long last_modified) {
        this.last_modified = last_modified;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
