package com.belmerix.bible.lib.model;

import java.util.List;

/**
 * The verse numbers of a UserVerseGroup, stored in one column through VerseListConverter.
 */
public class VerseList {
    private final List<Integer> verses;

    /**
     * Keeps the given list itself, so later changes to that list show here.
     */
    public VerseList(List<Integer> verses) {
        this.verses = verses;
    }

    public List<Integer> getVerses() {
        return verses;
    }
}
