/*
 * Room row for a user's saved group of verses within one book and chapter, carrying notes, a
 * bookmark flag and a color id. The verse numbers are kept in a single VerseList column; the
 * constructors and the List setter wrap a plain integer list into a new VerseList. bibleTexts is
 * marked @Ignore, so it is never persisted and holds only whatever a caller attaches through
 * setBibleTexts. getTitle turns the book, chapter and verse numbers into a readable heading.
 */
package com.belmerix.bible.lib.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

import app.games.BibleBookNames;

@Entity(tableName = "user_verse_group")
public class UserVerseGroup {
    /**
     * Room generates this key on insert when it is left at 0, so the constructors do not set it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "row_id")
    @NonNull
    private int rowId;

    @ColumnInfo(name = "start_verse_id")
    @NonNull
    private int startVerseId;

    @ColumnInfo(name = "b")
    @NonNull
    private int book;

    @ColumnInfo(name = "c")
    @NonNull
    private int chapter;

    /**
     * Stored as one column, so the whole verse list is written and read as a unit.
     */
    @ColumnInfo(name = "verses")
    private VerseList verses;

    @ColumnInfo(name = "notes")
    private String notes;

    @ColumnInfo(name = "bookmark")
    @NonNull
    private boolean bookmark;

    @ColumnInfo(name = "color_id")
    @NonNull
    private int colorId;

    // Not stored in the database
    @Ignore
    private List<BibleText> bibleTexts;

    public UserVerseGroup() {
    }

    /**
     * Returns the first number in the verse list, which may not be the smallest if the list is
     * unsorted. Returns -1 when the VerseList, its inner list or the list's contents are missing
     * or empty.
     */
    public int getStartingVerseNumber() {
        if (verses != null && verses.getVerses() != null && !verses.getVerses().isEmpty()) {
            return verses.getVerses().get(0);
        }

        return -1;
    }

    /**
     * Builds "<book name> <chapter>: <verses>", with the verses joined by commas and no spaces.
     * For example, chapter 3 with verses [16, 17] gives "<name> 3: 16,17". The name lookup
     * receives book - 1. When verses is null, the title ends at ": ".
     */
    public String getTitle(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(BibleBookNames.getBookName(context, book - 1));
        builder.append(" ");
        builder.append(chapter);
        builder.append(": ");
        if (verses != null) {
            List<Integer> list = verses.getVerses();
            for (int i = 0; i < list.size(); ++i) {
                builder.append(list.get(i));
                // Only adds a comma between entries, so the last verse number has no trailing
                // comma.
                if (i < list.size() - 1)
                    builder.append(",");
            }
        }

        return builder.toString();
    }

    public void setVerses(VerseList verses) {
        this.verses = verses;
    }

    /**
     * The caller's list is wrapped in a new VerseList rather than stored directly.
     */
    public UserVerseGroup(int startVerseId, int book, int chapter, List<Integer> verses, String notes, boolean bookmark, int colorId) {
        this.startVerseId = startVerseId;
        this.book = book;
        this.chapter = chapter;
        this.notes = notes;
        this.bookmark = bookmark;
        this.verses = new VerseList(verses);
        this.colorId = colorId;
    }

    public void setVerses(List<Integer> verses) {
        this.verses = new VerseList(verses);
    }

    /**
     * startVerseId is left at 0 and rowId is left for Room to generate.
     */
    public UserVerseGroup(int book, int chapter, List<Integer> verses, String notes, boolean bookmark, int colorId) {
        this.book = book;
        this.chapter = chapter;
        this.notes = notes;
        this.bookmark = bookmark;
        this.verses = new VerseList(verses);
        this.colorId = colorId;
    }

    public List<BibleText> getBibleTexts() {
        return bibleTexts;
    }

    public int getBook() {
        return book;
    }

    public int getChapter() {
        return chapter;
    }

    public int getColorId() {
        return colorId;
    }

    public String getNotes() {
        return notes;
    }

    public int getRowId() {
        return rowId;
    }

    public int getStartVerseId() {
        return startVerseId;
    }

    public VerseList getVerses() {
        return verses;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public void setBibleTexts(List<BibleText> bibleTexts) {
        this.bibleTexts = bibleTexts;
    }

    public void setBook(int book) {
        this.book = book;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setStartVerseId(int startVerseId) {
        this.startVerseId = startVerseId;
    }
}
