package com.belmerix.launcher3.api.themes.model;

import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.GsonSerializable;

import java.util.List;

/**
 * The wrapper for a themes call. Either or both fields may be null when the JSON lacks that key,
 * so callers check error and themes separately.
 */
public class RecommendedThemesResponse implements GsonSerializable {

    @SerializedName("error")
    private RecommendedThemesError error;

    @SerializedName("themes")
    private List<RecommendedTheme> themes;

    /**
     * Gets the themes error object.
     * @return The themes error object.
     */
    public RecommendedThemesError getError() {
        return error;
    }

    /**
     * Gets recommended themes.
     * @return Recommended theme list.
     */
    public List<RecommendedTheme> getThemes() {
        return themes;
    }
}
