/*
 * Serializable description of which verses to load: a start position, an end position and a mode
 * code that picks a single verse, a verse range or a whole chapter. Each constructor sets the mode
 * that fits its arguments. Fields it does not receive keep their default of 1. Fields marked
 * @Expose are the ones Gson writes and reads when it is configured to skip unexposed fields. The
 * toggle bit plays no part in selection; toString reports it, and the view model flips it before
 * posting the same request again.
 */
package com.belmerix.bible.lib.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BibleTextRequest implements Serializable {

    /**
     * Mode codes are package-private so the view model in this package can compare against them;
     * note that range is 2 and chapter is 3.
     */
    static final int SINGLE_VERSE = 1;
    static final int CHAPTER = 3;
    static final int RANGE_VERSES = 2;

    @Expose
    private int bookNumber = 1;
    @Expose
    private int chapterNumber = 1;
    @Expose
    private int verseNumber = 1;
    @Expose
    private int endBookNumber = 1;
    @Expose
    private int endChapterNumber = 1;
    @Expose
    private int endVerseNumber = 1;
    @Expose
    private int mode = SINGLE_VERSE;
    /**
     * Flipped only by toggle(); no getter reads it.
     */
    @Expose
    private int toggle = 0;

    public BibleTextRequest() {
    }

    /**
     * Range within one chapter; the end book and chapter are set to the start book and chapter.
     */
    public BibleTextRequest(int bookNumber, int chapterNumber, int verseNumber, int endVerseNumber) {
        this.bookNumber = bookNumber;
        this.chapterNumber = chapterNumber;
        this.verseNumber = verseNumber;
        this.endBookNumber = bookNumber;
        this.endChapterNumber = chapterNumber;
        this.endVerseNumber = endVerseNumber;
        this.mode = RANGE_VERSES;

    }

    /**
     * Single verse: the end fields stay at their default of 1.
     */
    public BibleTextRequest(int bookNumber, int chapterNumber, int verseNumber) {
        this.bookNumber = bookNumber;
        this.chapterNumber = chapterNumber;
        this.verseNumber = verseNumber;
        this.mode = SINGLE_VERSE;
    }

    /**
     * Whole chapter: verse and end fields stay at 1.
     */
    public BibleTextRequest(int bookNumber, int chapterNumber) {
        this.bookNumber = bookNumber;
        this.chapterNumber = chapterNumber;
        this.mode = CHAPTER;
    }

    /**
     * Chapter mode with chapterNumber left at 1, so this asks for the first chapter of the book,
     * e.g. new BibleTextRequest(5) loads book 5, chapter 1.
     */
    public BibleTextRequest(int bookNumber) {
        this.bookNumber = bookNumber;
        this.mode = CHAPTER;
    }

    /**
     * Range whose end may lie in a later chapter or book.
     */
    public BibleTextRequest(int bookNumber, int chapterNumber, int verseNumber, int endBookNumber, int endChapterNumber, int endVerseNumber) {
        this.bookNumber = bookNumber;
        this.chapterNumber = chapterNumber;
        this.verseNumber = verseNumber;
        this.endBookNumber = endBookNumber;
        this.endChapterNumber = endChapterNumber;
        this.endVerseNumber = endVerseNumber;
        this.mode = RANGE_VERSES;
    }

    /**
     * The mode is stored exactly as given, with no check against the three codes above.
     */
    public BibleTextRequest(int bookNumber, int chapterNumber, int verseNumber, int endBookNumber, int endChapterNumber, int endVerseNumber, int mode, int toggle) {
        this.bookNumber = bookNumber;
        this.chapterNumber = chapterNumber;
        this.verseNumber = verseNumber;
        this.endBookNumber = endBookNumber;
        this.endChapterNumber = endChapterNumber;
        this.endVerseNumber = endVerseNumber;
        this.mode = mode;
    }

    public int getBookNumber() {
        return bookNumber;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public int getEndBookNumber() {
        return endBookNumber;
    }

    public int getEndChapterNumber() {
        return endChapterNumber;
    }

    public int getEndVerseNumber() {
        return endVerseNumber;
    }

    public int getMode() {
        return mode;
    }

    public int getVerseNumber() {
        return verseNumber;
    }

    public void setBookNumber(int bookNumber) {
        this.bookNumber = bookNumber;
    }

    public void setChapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public void setEndBookNumber(int endBookNumber) {
        this.endBookNumber = endBookNumber;
    }

    public void setEndChapterNumber(int endChapterNumber) {
        this.endChapterNumber = endChapterNumber;
    }

    public void setEndVerseNumber(int endVerseNumber) {
        this.endVerseNumber = endVerseNumber;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVerseNumber(int verseNumber) {
        this.verseNumber = verseNumber;
    }

    @NonNull
    @Override
    public String toString() {
        return "BibleTextRequest{" +
                "bookNumber=" + bookNumber +
                ", chapterNumber=" + chapterNumber +
                ", verseNumber=" + verseNumber +
                ", endBookNumber=" + endBookNumber +
                ", endChapterNumber=" + endChapterNumber +
                ", endVerseNumber=" + endVerseNumber +
                ", mode=" + mode +
                ", toggle=" + toggle +
                '}';
    }

    /**
     * XOR with 1 switches between 0 and 1 on each call. It changes this object in place and
     * returns it, so the result can be passed straight to a setter.
     */
    public BibleTextRequest toggle(){
        toggle ^= 1;
        return this;
    }
}
