/*
 * Describes a reading plan's content without any reader state: it holds no positions, progress,
 * completion, favorite, notification or categories. It is built either from a stored ReadingPlan,
 * through the copy constructor, or directly from its fields. Its JSON names for the path and days,
 * "nav_path" and "nav_days", differ from ReadingPlan's "navPath" and "navDays". The title and
 * description keys are the same.
 */
package com.belmerix.bible.lib.model.readingplans;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReadingPlanInfo implements Serializable {
    @Expose
    @SerializedName("id")
    @NonNull
    private int id;
    @Expose
    @SerializedName("nav_path")
    private ReadingPlanList nav_path;
    @SerializedName("nav_days")
    private ReadingPlanDays nav_days;

    @Expose
    @SerializedName("title")
    @NonNull
    private String title;

    /**
     * The field is named desc but is serialized under "description", the same key ReadingPlan
     * uses.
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
    @SerializedName("date_added")
    @ColumnInfo(name = "date_added")
    @NonNull
    private int date_added;

    @Expose
    @SerializedName("image_url")
    @ColumnInfo(name = "image_url")
    private String image_url;
    @Expose
    @SerializedName("last_modified")
    @ColumnInfo(name = "last_modified")
    private long last_modified;

    /**
     * Assigns every field exactly as given, with no defaults filled in.
     */
    public ReadingPlanInfo(int id, ReadingPlanList nav_path, ReadingPlanDays nav_days, @NonNull String title, @NonNull String desc, int days, int date_added, String image_url, long last_modified) {
        this.id = id;
        this.nav_path = nav_path;
        this.nav_days = nav_days;
        this.title = title;
        this.desc = desc;
        this.days = days;
        this.date_added = date_added;
        this.image_url = image_url;
        this.last_modified = last_modified;
    }

    public int getDate_added() {
        return date_added;
    }

    public int getDays() {
        return days;
    }

    @NonNull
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

    public ReadingPlanDays getNav_days() {
        return nav_days;
    }

    public ReadingPlanList getNav_path() {
        return nav_path;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setDate_added(int date_added) {
        this.date_added = date_added;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDesc(@NonNull String desc) {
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

    public void setNav_days(ReadingPlanDays nav_days) {
        this.nav_days = nav_days;
    }

    public void setNav_path(ReadingPlanList nav_path) {
        this.nav_path = nav_path;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    /**
     * Copies only the content fields of the plan. nav_path and nav_days are the same objects the
     * plan holds, so changes to them show in both the plan and this info object.
     */
    public ReadingPlanInfo(ReadingPlan readingPlan) {

        this.id = readingPlan.getId();
        this.nav_path = readingPlan.getNavPath();
        this.nav_days = readingPlan.getNavDays();
        this.title = readingPlan.getTitle();
        this.desc = readingPlan.getDescription();
        this.days = readingPlan.getDays();
        this.date_added = readingPlan.getDate_added();
        this.image_url = readingPlan.getImage_url();
        this.last_modified = readingPlan.getLast_modified();
    }

    @NonNull
    @Override
    public String toString() {
        return "ReadingPlanInfo{" +
                "id=" + id +
                ", nav_path=" + nav_path +
                ", nav_days=" + nav_days +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", days=" + days +
                ", date_added=" + date_added +
                ", image_url='" + image_url + '\'' +
                ", last_modified=" + last_modified +
                '}';
    }
}
