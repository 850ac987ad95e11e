/*
 * Top-level Gson-mapped reply for site suggestions, so the JSON nests as {"siteSuggestions":
 * {"suggestions": [...]}}. Callers reach the entries through
 * getSiteSuggestions().getSuggestions().
 */
package com.belmerix.launcher3.api.sitesuggest;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.GsonSerializable;

@Keep
public class SiteSuggestionsResponse implements GsonSerializable {

    @Expose
    @SerializedName("siteSuggestions")
    private final SiteSuggestions siteSuggestions;

    /**
     * Stores the given wrapper as is; no copy or check is made here.
     */
    public SiteSuggestionsResponse(SiteSuggestions siteSuggestions) {
        this.siteSuggestions = siteSuggestions;
    }


    public SiteSuggestions getSiteSuggestions() {
        return this.siteSuggestions;
    }

    @Override
    @NonNull
    public String toString() {
        return "SiteSuggestionsResponse{siteSuggestions=" + this.siteSuggestions + '}';
    }
}
