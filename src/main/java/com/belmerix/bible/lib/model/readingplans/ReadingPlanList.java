/*
 * Holds a list of Bible text requests with a stored count, serializable through Java and exposed
 * to Gson. The constructor and setBibleTextRequests keep size equal to the list length at the
 * moment of the call, while setSize overwrites the count on its own.
 */
package com.belmerix.bible.lib.model.readingplans;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.belmerix.bible.lib.model.BibleTextRequest;

import java.io.Serializable;
import java.util.List;

public class ReadingPlanList implements Serializable {
    @Expose
    private List<BibleTextRequest> bibleTextRequests;

    @Expose
    private int size;

    public ReadingPlanList(List<BibleTextRequest> bibleTextRequests) {
        this.bibleTextRequests = bibleTextRequests;
        // The size is read once here, so adding to or removing from the same list later does not
        // update it; a null list throws NullPointerException.
        this.size = bibleTextRequests.size();
    }

    public void setBibleTextRequests(List<BibleTextRequest> bibleTextRequests) {
        this.bibleTextRequests = bibleTextRequests;
        this.size = bibleTextRequests.size();
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder r = new StringBuilder();
        // Each element is followed by ", ", including the last, so two elements give "[a, b, ]"
        // and an empty list gives "[]".
        for(BibleTextRequest b : bibleTextRequests) {
            r.append(b.toString());
            r.append(", ");
        }
        return "ReadingPlanList{" +
                "bibleTextRequests=" + "["+r.toString()+"]" +
                '}';
    }

    public List<BibleTextRequest> getBibleTextRequests() {
        return bibleTextRequests;
    }

    public int getSize() {
        return size;
    }

    /**
     * This does not touch the list, so afterwards getSize may differ from the list's length.
     */
    public void setSize(int size) {
        this.size = size;
    }
}
