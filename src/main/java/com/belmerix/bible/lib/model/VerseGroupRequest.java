/*
 * Describes which verse groups to fetch. mode selects the kind of lookup, and the other fields
 * supply its arguments. Each short constructor sets the mode that matches its arguments: no
 * arguments gives BOOKMARKS, book and chapter give CHAPTER, and a start verse id gives
 * START_VERSE. Any field the chosen mode does not use keeps its default of book 1, chapter 1 and
 * start verse 0.
 */
package com.belmerix.bible.lib.model;

public class VerseGroupRequest {
    private int bookNumber;
    private int chapterNumber;
    private int startVerseId;
    private int mode;

    /**
     * START_VERSE and CHAPTER are package-private, so code outside this package reaches those
     * modes only through the matching constructors.
     */
    static final int START_VERSE = 1;
    static final int CHAPTER = 2;
    public static final int BOOKMARKS = 3;
    public static final int NOTES = 4;

    public VerseGroupRequest() {
        bookNumber = 1;
        chapterNumber = 1;
        startVerseId = 0;
        mode = BOOKMARKS;
    }

    /**
     * mode is stored unchecked, so any int is accepted here and by setMode.
     */
    public VerseGroupRequest(int bookNumber, int chapterNumber, int startVerseId, int mode) {
        this.bookNumber = bookNumber;
        this.chapterNumber = chapterNumber;
        this.startVerseId = startVerseId;
        this.mode = mode;
    }

    public VerseGroupRequest(int bookNumber, int chapterNumber) {
        this.bookNumber = bookNumber;
        this.chapterNumber = chapterNumber;
        startVerseId = 0;
        mode = CHAPTER;
    }

    public VerseGroupRequest(int startVerseId) {
        bookNumber = 1;
        chapterNumber = 1;
        this.startVerseId = startVerseId;
        mode = START_VERSE;
    }

    public int getBookNumber() {
        return bookNumber;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public int getMode() {
        return mode;
    }

    public int getStartVerseId() {
        return startVerseId;
    }

    public void setBookNumber(int bookNumber) {
        this.bookNumber = bookNumber;
    }

    public void setChapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStartVerseId(int startVerseId) {
        this.startVerseId = startVerseId;
    }
}
