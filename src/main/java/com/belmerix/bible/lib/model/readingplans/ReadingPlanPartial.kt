/*
 * Room column mapping for a reading plan's id, notification flag, notification time and timestamp;
 * omitted times default to zero.
 */
package com.belmerix.bible.lib.model.readingplans

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class ReadingPlanPartial (
    @ColumnInfo(name="id") @PrimaryKey val id: Int,
    @ColumnInfo(name="notification") val notification: Boolean,
    @ColumnInfo(name="notification_time") val notificationTime: Int = 0,
    @ColumnInfo(name="time") val timestamp: Long = 0L
)
