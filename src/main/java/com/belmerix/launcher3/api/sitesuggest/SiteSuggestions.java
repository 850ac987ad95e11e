/*
 * Gson-mapped wrapper holding the SiteSuggestion list found under the JSON key "suggestions". It
 * is the middle layer between SiteSuggestionsResponse and the single entries.
 */
package com.belmerix.launcher3.api.sitesuggest;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.GsonSerializable;

import java.util.List;

@Keep
public class SiteSuggestions implements GsonSerializable {

    @Expose
    @SerializedName("suggestions")
    private final List<SiteSuggestion> suggestions;

    public SiteSuggestions(List<SiteSuggestion> suggestions) {
        this.suggestions = suggestions;
    }


    public List<SiteSuggestion> getSuggestions() {
        return this.suggestions;
    }

    @Override
    @NonNull
    public String toString() {
        // The list prints through its own toString, which calls each SiteSuggestion.toString in
        // turn.
        return "SiteSuggestions{suggestions=" + this.suggestions + '}';
    }
}
