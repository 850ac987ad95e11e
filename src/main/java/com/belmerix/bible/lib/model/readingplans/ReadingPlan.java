/*
 * A reading plan that is stored as a Room row and also serialized with Gson; its JSON names differ
 * from its column names in several places. navPath is the ordered list of Bible text requests and
 * posX indexes into it. navDays.planDays gives, for each day, the posX value at which that day
 * ends, and posY is the current day. After posX moves, updateProgress recomputes the overall
 * percentage and the completion flag and may advance posY. getDayProgress and getDayProgressPage
 * report how far the reader is within the current day.
 */
package com.belmerix.bible.lib.model.readingplans;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.bible.lib.model.BibleTextRequest;

import java.io.Serializable;
import java.util.Arrays;

import app.games.TimeUtils;

@Entity(tableName = "reading_plans")
public class ReadingPlan implements Serializable {
    @Expose
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @NonNull
    @PrimaryKey
    private int id;
    /**
     * Ordered requests for the whole plan; posX, getRequestAt and the progress math all index into
     * this list.
     */
    @Expose
    @SerializedName("navPath")
    @ColumnInfo(name = "nav_path")
    private ReadingPlanList navPath;
    /**
     * Per-day boundaries and devotional ids, read by day index posY.
     */
    @Expose
    @SerializedName("navDays")
    @ColumnInfo(name = "nav_days")
    private ReadingPlanDays navDays;

    // posX is the index of the current request in navPath, posY the current day.
    @Expose
    @SerializedName("pos_x")
    @ColumnInfo(name = "pos_x")
    @NonNull
    private int posX;
    /**
     * posY can reach planDays.length after the last boundary is passed; the day methods then
     * return their empty results.
     */
    @Expose
    @SerializedName("pos_y")
    @ColumnInfo(name = "pos_y")
    @NonNull
    private int posY;

    @Expose
    @SerializedName("title")
    @ColumnInfo(name = "title")
    @NonNull
    private String title;
    /**
     * Serialized as "description" but stored in the "desc" column.
     */
    @Expose
    @SerializedName("description")
    @ColumnInfo(name = "desc")
    @NonNull
    private String description;

    @Expose
    @SerializedName("completed")
    @ColumnInfo(name = "completed")
    @NonNull
    private boolean completed;
    /**
     * A whole-number percentage. updateProgress keeps it at 99 or less until the last request is
     * reached.
     */
    @Expose
    @SerializedName("progress")
    @ColumnInfo(name = "progress")
    @NonNull
    private int progress;
    @Expose
    @SerializedName("days")
    @ColumnInfo(name = "days")
    @NonNull
    private int days;

    /**
     * Serialized as "time"; the second constructor starts it at 0.
     */
    @Expose
    @SerializedName("time")
    @ColumnInfo(name = "time")
    @NonNull
    private long timestamp;
    @Expose
    @SerializedName("fav")
    @ColumnInfo(name = "fav")
    @NonNull
    private boolean favorite;
    @Expose
    @SerializedName("notification")
    @ColumnInfo(name = "notification")
    @NonNull
    private boolean notification;
    @Expose
    @SerializedName("notification_time")
    @ColumnInfo(name = "notification_time")
    @NonNull
    private int notification_time; // stored as minutes past midnight.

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
    @Expose
    @SerializedName("categories")
    @ColumnInfo(name = "categories")
    private String[] categories;

    @NonNull
    @Override
    public String toString() {
        return "ReadingPlan{" +
                "id=" + id +
                ", navPath=" + navPath +
                ", navDays=" + navDays +
                ", posX=" + posX +
                ", posY=" + posY +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", completed=" + completed +
                ", progress=" + progress +
                ", days=" + days +
                ", timestamp=" + timestamp +
                ", favorite=" + favorite +
                ", notification=" + notification +
                ", notification_time=" + notification_time +
                ", date_added=" + date_added +
                ", image_url='" + image_url + '\'' +
                ", last_modified=" + last_modified +
                ", categories=" + Arrays.toString(categories) +
                '}';
    }

    /**
     * Returns null when navPath or its request list is missing, or when index falls outside 0 to
     * size - 1.
     */
    public BibleTextRequest getRequestAt(int index) {
        if (navPath != null && navPath.getBibleTextRequests() != null && index >= 0 && index < navPath.getBibleTextRequests().size()) {
            return navPath.getBibleTextRequests().get(index);
        }

        return null;
    }

    /**
     * Returns null once posX has moved past the last request.
     */
    public BibleTextRequest getCurrentRequest() {
        return getRequestAt(posX);
    }

    public ReadingPlan(int id, ReadingPlanList navPath, ReadingPlanDays navDays, int posX, int posY, @NonNull String title, @NonNull String description, boolean completed, int progress, int days, long timestamp, boolean favorite, boolean notification, int notification_time, int date_added, String image_url, long last_modified, String[] categories) {
        this.id = id;
        this.navPath = navPath;
        this.navDays = navDays;
        this.posX = posX;
        this.posY = posY;
        this.title = title;
        this.description = description;
        this.completed = completed;
        this.progress = progress;
        this.days = days;
        this.timestamp = timestamp;
        this.favorite = favorite;
        this.notification = notification;
        this.notification_time = notification_time;
        this.date_added = date_added;
        this.image_url = image_url;
        this.last_modified = last_modified;
        this.categories = categories;
    }

    /**
     * Creates a new plan at its start: both positions 0, not completed, progress 0, no
     * notification, zero timestamps and a single "Custom" category.
     */
    @Ignore
    public ReadingPlan(int id, ReadingPlanList navPath, ReadingPlanDays navDays, @NonNull String title, @NonNull String description, int days, String image_url) {
        this.id = id;
        this.navPath = navPath;
        this.navDays = navDays;
        this.posX = 0;
        this.posY = 0;
        this.title = title;
        this.description = description;
        this.completed = false;
        this.progress = 0;
        this.days = days;
        this.timestamp = 0;
        this.favorite = false;
        this.notification = false;
        this.notification_time = 0;
        this.date_added = 0;
        this.image_url = image_url;
        this.last_modified = 0;
        this.categories = new String[]{"Custom"};
    }

    public String[] getCategories() {
        return categories;
    }

    public int getDate_added() {
        return date_added;
    }

    public int getDays() {
        return days;
    }

    @NonNull
    public String getDescription() {
        return description;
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

    public ReadingPlanDays getNavDays() {
        return navDays;
    }

    public ReadingPlanList getNavPath() {
        return navPath;
    }

    /**
     * Splits the stored minutes into {hour, minute}; for example, 450 gives {7, 30}.
     */
    public int[] getNotificationTimeHHMM() {
        int[] hhmm = new int[2];
        hhmm[0] = notification_time / 60;
        hhmm[1] = notification_time % 60;
        return hhmm;
    }

    public int getNotification_time() {
        return notification_time;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getProgress() {
        return progress;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
    }

    public void setCompleted(@NonNull Boolean completed) {
        this.completed = completed;
    }

    public void setDate_added(int date_added) {
        this.date_added = date_added;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDescription(@NonNull String description) {
        this.description = description;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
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

    public void setNavDays(ReadingPlanDays navDays) {
        this.navDays = navDays;
    }

    /**
     * Resets progress to 0 but leaves posX, posY and completed unchanged, so progress reads 0
     * until updateProgress runs again.
     */
    public void setNavPath(@NonNull ReadingPlanList navPath) {
        this.navPath = navPath;
        this.progress = 0;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    /**
     * Stores the result of TimeUtils.toMinutes in the same field that getNotificationTimeHHMM
     * splits back into hour and minute.
     */
    public void setNotificationTimeHHMM(int hour, int min) {
        notification_time = TimeUtils.toMinutes(hour, min);
    }

    public void setNotification_time(int notification_time) {
        this.notification_time = notification_time;
    }

    public void setPosX(int pos) {
        this.posX = pos;
    }

    public void setPosY(int pos) {
        this.posY = pos;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    /**
     * Returns a boxed Boolean, to match setCompleted.
     */
    @NonNull
    public Boolean isCompleted() {
        return completed;
    }

    // Update the progress and set complete bit if applicable
    // Returns true if the plan was completed or the user has entered a new day.
    public boolean updateProgress() {
        // Stays false unless the last request is reached or a day boundary is crossed.
        boolean newDay = false;
        // Progress is the share of requests reached, counting posX as done: posX 4 of 10 gives
        // round(5 / 10 * 100) = 50. Progress is held below 100 until the last item is reached.
        if (navPath != null && navPath.getSize() >0) {
            progress = (int)Math.round((double)(posX + 1)/navPath.getSize() * 100);
            // The plan counts as finished as soon as posX is the last index; it is marked
            // completed and the call reports true.
            if (posX + 1 >= navPath.getSize()) {
                setCompleted(true);
                newDay = true;
            } else if (progress >= 100) {
                progress = 99;
            }
        }
        // planDays[posY] is the posX value that closes the current day. With planDays {3, 6, 9},
        // posY 0 and posX 3, posY becomes 1 and the call returns true. Only one day advances per
        // call, even if posX has passed several boundaries.
        if (navDays != null && navDays.getPlanDays() != null && posY < navDays.getPlanDays().length) {
            if (posX >= navDays.getPlanDays()[posY]) {
                posY++;
                newDay = true;
            }
        }

        return newDay;
    }

    /**
     * Returns {1-based position within the current day, number of requests in that day}. With
     * planDays {3, 6, 9}, posY 1 and posX 4, the result is {4 - 3 + 1, 6 - 3} = {2, 3}. Returns
     * null when the day data is missing, when posY is past the last day, or when posY is negative.
     */
    public int[] getDayProgressPage() {
        if (navDays != null && navDays.getPlanDays() != null && posY < navDays.getPlanDays().length) {
            int[] planDays = navDays.getPlanDays();
            if (posY == 0) {
                return new int[]{posX+1, planDays[posY]};
            } else if (posY > 0) {
                return new int[]{posX-planDays[posY-1]+1, planDays[posY]-planDays[posY-1]};
            }
        }
        return null;
    }

    /**
     * The share of the current day already done, counting only requests before posX, unlike
     * updateProgress, which counts posX itself. With planDays {3, 6, 9}, posY 1 and posX 4, the
     * result is round((4 - 3) / (6 - 3) * 100) = 33. Returns 0 when the day data is missing or
     * posY is out of range.
     */
    public int getDayProgress() {
        if (navDays != null && navDays.getPlanDays() != null && posY < navDays.getPlanDays().length) {
            int[] planDays = navDays.getPlanDays();
            if (posY == 0) {
                return (int) Math.round((double) (posX) / planDays[posY] * 100.0);
            } else if (posY > 0) {
                return (int) Math.round((double) (posX-planDays[posY-1]) / (planDays[posY]-planDays[posY-1]) * 100.0);
            }
        }
        return 0;
    }

    /**
     * Only days after the first can return a devotional id. Day 0, an out-of-range posY and a
     * missing array all return 0.
     */
    public int getDayDevotionalId() {
        if (navDays != null && navDays.getDevotionalIds() != null  && posY < navDays.getDevotionalIds().length && posY > 0) {
            return navDays.getDevotionalIds()[posY];
        }

        return 0;
    }
}
