/*
 * Room model for one verse row holding id, book, chapter, verse and text, plus per-verse user
 * extras that are held in memory only and never stored. The base class has no @Entity. Each nested
 * subclass maps the same b/c/v/t columns to its own table, so one row shape serves every text
 * table. getTitle turns the 1-based book number into a readable reference.
 */
package com.belmerix.bible.lib.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.games.BibleBookNames;

public class BibleText {

    @PrimaryKey
    @ColumnInfo(name="id")
    @NonNull
    private int id;

    @ColumnInfo(name="b")
    @NonNull
    private int book;

    @ColumnInfo(name="c")
    @NonNull
    private int chapter;

    @ColumnInfo(name="v")
    @NonNull
    private int verse;

    @ColumnInfo(name="t")
    @NonNull
    private String text;

    @Ignore
    private UserVerseExtras userVerseExtras;

    @Ignore
    public BibleText() {
    }

    public BibleText(int id, int book, int chapter, int verse, @NonNull String text) {
        this.id = id;
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
    }

    public int getBook() {
        return book;
    }

    public int getChapter() {
        return chapter;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public String getTitle(Context context) {
        // Book numbers are 1-based but getBookName takes a 0-based index, hence book-1; book 1,
        // chapter 3, verse 16 gives the name at index 0 followed by " 3: 16".
        return BibleBookNames.getBookName(context, book-1) + " " + chapter + ": " + verse;
    }

    public UserVerseExtras getUserVerseExtras() {
        return userVerseExtras;
    }

    public int getVerse() {
        return verse;
    }

    public void setBook(int book) {
        this.book = book;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(@NonNull String text) {
        this.text = text;
    }

    public void setUserVerseExtras(UserVerseExtras userVerseExtras) {
        this.userVerseExtras = userVerseExtras;
    }

    public void setVerse(int verse) {
        this.verse = verse;
    }

    @NonNull
    @Override
    public String toString() {
        // String conversion yields only the verse text, with no reference.
        return text;
    }


    /**
     * Each subclass adds no members and differs only in its table name.
     */
    @Entity(tableName = "t_kjv")
    public static class BibleTextKJV extends BibleText {
    }

    @Entity(tableName = "t_asv")
    public static class BibleTextASV extends BibleText {
    }


    @Entity(tableName = "t_bbe")
    public static class BibleTextBBE extends BibleText {
    }

    @Entity(tableName = "t_dby")
    public static class BibleTextDBY extends BibleText {
    }

    @Entity(tableName = "t_wbt")
    public static class BibleTextWBT extends BibleText {
    }

    @Entity(tableName = "t_web")
    public static class BibleTextWEB extends BibleText {
    }

    @Entity(tableName = "t_ylt")
    public static class BibleTextYLT extends BibleText {
    }

    @Entity(tableName = "t_pt")
    public static class BibleTextPT extends BibleText {
    }
}
