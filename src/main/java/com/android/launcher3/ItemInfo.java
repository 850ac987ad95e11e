package com.android.launcher3;

/**
 * One item the launcher shows: its label and the cell it takes on a workspace page.
 */
public class ItemInfo {
    public CharSequence title;
    /**
     * -1 means no column has been assigned yet. Spans start at one cell.
     */
    public int cellX = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
}
