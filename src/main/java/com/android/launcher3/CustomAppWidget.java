/*
 * Contract with a single method, getSpanY, through which implementers return an int.
 */
package com.android.launcher3;

public interface CustomAppWidget {
    int getSpanY();
}
