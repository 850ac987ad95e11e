/*
 * Room row holding one user's extras for a single verse, keyed by verse id, with the verse's book,
 * chapter and verse numbers, a color id and a bookmark count. Bookmark state is not stored as a
 * flag: isBookmark and isMultiBookmark read it from the count, and setBookmark moves the count up
 * or down by one.
 */
package com.belmerix.bible.lib.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_verse_extras")
public class UserVerseExtras {
    /**
     * As the primary key, verseId allows only one extras row per verse id.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey
    @NonNull
    private int verseId;
    @ColumnInfo(name = "b")
    @NonNull
    private int book;
    @ColumnInfo(name = "c")
    @NonNull
    private int chapter;
    @ColumnInfo(name = "v")
    @NonNull
    private int verse;
    @ColumnInfo(name = "color_id")
    @NonNull
    private int colorId;
    /**
     * A count rather than a flag: a value of 2 or more means the verse was bookmarked more than
     * once, which isMultiBookmark reports.
     */
    @ColumnInfo(name = "b_count")
    @NonNull
    private int bookmarkCount;

    public int getBook() {
        return book;
    }

    public int getBookmarkCount() {
        return bookmarkCount;
    }

    public int getChapter() {
        return chapter;
    }

    public int getColorId() {
        return colorId;
    }

    public int getVerse() {
        return verse;
    }

    public int getVerseId() {
        return verseId;
    }

    /**
     * True for any count of 1 or more, so a count of 0 means no bookmark.
     */
    public boolean isBookmark() {
        return bookmarkCount > 0;
    }

    public boolean isMultiBookmark() {
        return bookmarkCount > 1;
    }

    public UserVerseExtras() {
    }

    public void setBook(int book) {
        this.book = book;
    }

    /**
     * true adds one bookmark; false removes one but never lets the count drop below zero, so 0
     * stays 0 and 3 becomes 2.
     */
    public void setBookmark(boolean bookmark) {
        if (bookmark)
            ++bookmarkCount;
        else
            bookmarkCount = Math.max(0, bookmarkCount - 1);
    }

    public void setBookmarkCount(int bookmarkCount) {
        this.bookmarkCount = bookmarkCount;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setVerse(int verse) {
        this.verse = verse;
    }

    public void setVerseId(int verseId) {
        this.verseId = verseId;
    }

    /**
     * The bookmark flag is applied on top of the given count: a count of 2 with bookmark true
     * gives 3, and with false gives 1.
     */
    public UserVerseExtras(int verseId, int book, int chapter, int verse, int colorId, boolean bookmark, int bookmarkCount) {
        this.verseId = verseId;
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        this.colorId = colorId;
        this.bookmarkCount = bookmarkCount;
        setBookmark(bookmark);
    }

    /**
     * colorId is not set here, so it keeps the int default of 0; the bookmark flag adjusts the
     * count as in the constructor above.
     */
    public UserVerseExtras(int verseId, int book, int chapter, int verse, boolean bookmark, int bookmarkCount) {
        this.verseId = verseId;
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        this.bookmarkCount = bookmarkCount;
        setBookmark(bookmark);
    }

    /**
     * The count is stored exactly as given, with no bookmark adjustment.
     */
    public UserVerseExtras(int verseId, int book, int chapter, int verse, int colorId, int bookmarkCount) {
        this.verseId = verseId;
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        this.colorId = colorId;
        this.bookmarkCount = bookmarkCount;
    }
}
