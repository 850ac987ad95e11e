package com.belmerix.bible.lib.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of the daily_verse table: one candidate verse of the day (book, chapter and verse,
 * all 1-based) and whether it has been shown; rows come with the bundled database.
 */
@Entity(tableName = "daily_verse")
public class DailyVerse {
    /**
     * Room assigns row_id on insert. An id of 0 in a new object means it is not stored yet.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "row_id")
    private int id;

    @ColumnInfo(name = "b")
    private int b;

    @ColumnInfo(name = "c")
    private int c;

    @ColumnInfo(name = "v")
    private int v;

    @ColumnInfo(name = "seen")
    private boolean seen;

    /**
     * Room builds rows through this constructor and sets id afterwards. seen has no setter, so
     * changing it needs a query or a new object.
     */
    public DailyVerse(int b, int c, int v, boolean seen) {
        this.b = b;
        this.c = c;
        this.v = v;
        this.seen = seen;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getB() {
        return b;
    }

    public int getC() {
        return c;
    }

    public int getV() {
        return v;
    }

    public boolean isSeen() {
        return seen;
    }
}
