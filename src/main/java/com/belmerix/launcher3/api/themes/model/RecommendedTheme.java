package com.belmerix.launcher3.api.themes.model;

import androidx.room.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.belmerix.launcher3.util.GsonSerializable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

/**
 * The Room primary key is the pair (themeID, categoryID). The same theme can be stored once per
 * category, and a row with the same pair replaces or conflicts with the existing one. Both ids
 * default to 0 if unset.
 */
@Entity(tableName = "recommended_theme", primaryKeys = { "themeID", "categoryID"})
public class RecommendedTheme implements Comparable<RecommendedTheme>, GsonSerializable {

    // Erased-generic workaround: gives Gson the full List<RecommendedTheme> type for parsing theme
    // arrays.
    public static final Type TYPE = new TypeToken<List<RecommendedTheme>>(){}.getType();

    @Expose
    @SerializedName("themeID")
    private int themeID;

    @Expose
    @SerializedName("packageName")
    private String packageName;

    @Expose
    @SerializedName("appTitle")
    private String appTitle;

    @Expose
    @SerializedName("developer")
    private String developer;

    @Expose
    @SerializedName("rating")
    private int rating;

    @Expose
    @SerializedName("ratingCount")
    private int ratingCount;

    @Expose
    @SerializedName("iconURL")
    private String iconURL;

    @Expose
    @SerializedName("linkURL")
    private String linkURL;

    @Expose
    @SerializedName("downloads")
    private String downloads;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("style")
    private String style;

    @Expose
    @SerializedName("featureImage")
    private String featureImage;

    // Room cannot store a List column directly, so this field relies on a type converter
    // registered on the database.
    @Expose
    @SerializedName("screenshots")
    private List<String> screenshots;

    @Expose
    @SerializedName("fileSize")
    private long fileSize;

    @Expose
    @SerializedName("categoryID")
    private int categoryID;

    /**
     * Sets the screen shots.
     * @param screenshots The screen shots to set.
     */
    public void setScreenshots(List<String> screenshots) {
        this.screenshots = screenshots;
    }

    /**
     * Sets the rating.
     * @param rating The rating to set.
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Sets the rating count.
     * @param ratingCount The rating count to set.
     */
    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    /**
     * Sets the style info.
     * @param style The style info to set.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Sets the theme ID.
     * @param themeID The theme ID to set.
     */
    public void setThemeID(int themeID) {
        this.themeID = themeID;
    }

    /**
     * Compares this object with another object by app title.
     * @param theRecommendedTheme The other object.
     * @return The comparison result.
     */
    @Override
    public int compareTo(RecommendedTheme theRecommendedTheme) {
        // Orders themes alphabetically by app title, case-sensitive, using String.compareTo. A
        // null appTitle on this theme throws NullPointerException. A null title on the other theme
        // also throws.
        return appTitle.compareTo(theRecommendedTheme.appTitle);
    }

    /**
     * Gets the app title.
     * @return The app title.
     */
    public String getAppTitle() {
        return appTitle;
    }

    /**
     * Gets the category ID.
     * @return The category ID.
     */
    public int getCategoryID() {
        return categoryID;
    }

    /**
     * Gets the developer.
     * @return The developer.
     */
    public String getDeveloper() {
        return developer;
    }

    /**
     * Gets the downloads count.
     * @return The downloads count.
     */
    public String getDownloads() {
        return downloads;
    }

    /**
     * @see Object#equals(Object)
     * @param theObject Object to compare to
     * @return          True if the same, false otherwise
     */
    @Override
    public boolean equals(final Object theObject) {
        if (this == theObject) {
            return true;
        }
        // An exact class check, not instanceof, so a subclass instance never equals a
        // RecommendedTheme.
        if (theObject == null || RecommendedTheme.class != theObject.getClass()) {
            return false;
        }
        RecommendedTheme theTheme = (RecommendedTheme) theObject;
        // Equality depends only on packageName. Themes with the same package but different
        // category, id or title are equal, and two null package names are equal.
        return Objects.equals(packageName, theTheme.packageName);
    }

    /**
     * Gets the feature image.
     * @return The feature image.
     */
    public String getFeatureImage() {
        return featureImage;
    }

    /**
     * Gets the file size.
     * @return The file size.
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * Gets the icon URL.
     * @return The icon URL.
     */
    public String getIconURL() {
        return iconURL;
    }

    /**
     * @see Object#hashCode()
     * @return The hash code for this entity
     */
    @Override
    public int hashCode() {
        // Hashes only packageName, the same field equals() compares, so themes that compare equal
        // produce the same hash code.
        return Objects.hashCode(packageName);
    }

    /**
     * Gets the link URL.
     * @return The link URL.
     */
    public String getLinkURL() {
        return linkURL;
    }

    /**
     * Gets the package name.
     * @return The package name.
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Gets the price string.
     * @return The price string.
     */
    public String getPrice() {
        return price;
    }

    /**
     * Gets the rating.
     * @return The rating.
     */
    public int getRating() {
        return rating;
    }

    /**
     * Gets the rating count.
     * @return The rating count.
     */
    public int getRatingCount() {
        return ratingCount;
    }

    /**
     * Gets the screen shots.
     * @return The screen shots.
     */
    public List<String> getScreenshots() {
        return screenshots;
    }

    /**
     * Gets the style info.
     * @return The style info.
     */
    public String getStyle() {
        return style;
    }

    /**
     * Gets the theme ID.
     * @return The theme ID.
     */
    public int getThemeID() {
        return themeID;
    }

    /**
     * Sets the app title.
     * @param appTitle The app title to set.
     */
    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    /**
     * Sets the category ID.
     * @param categoryID The category ID to set.
     */
    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    /**
     * Sets the developer.
     * @param developer The developer to set.
     */
    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    /**
     * Sets the downloads.
     * @param downloads The downloads to set.
     */
    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    /**
     * Sets the feature image.
     * @param featureImage The feature image to set.
     */
    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

    /**
     * Sets the file size.
     * @param fileSize The file size to set.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Sets the icon URL.
     * @param iconURL The icon URL to set.
     */
    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }
    /**
     * Sets the link URL.
     * @param linkURL The link URL to set.
     */
    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }
    /**
     * Sets the package name.
     * @param themePackageName The package name to set.
     */
    public void setPackageName(String themePackageName) {
        // The parameter name differs from the field, so no "this." is needed.
        packageName = themePackageName;
    }

    /**
     * Sets the price string.
     * @param price The price string to set.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "RecommendedTheme{" +
                "themeID=" + themeID +
                ", packageName='" + packageName + '\'' +
                ", appTitle='" + appTitle + '\'' +
                ", developer='" + developer + '\'' +
                ", rating=" + rating +
                ", ratingCount=" + ratingCount +
                ", iconURL='" + iconURL + '\'' +
                ", linkURL='" + linkURL + '\'' +
                ", downloads='" + downloads + '\'' +
                ", price='" + price + '\'' +
                ", style='" + style + '\'' +
                ", featureImage='" + featureImage + '\'' +
                ", screenshots=" + screenshots +
                ", fileSize=" + fileSize +
                ", categoryID=" + categoryID +
                '}';
    }
}
