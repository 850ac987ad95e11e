/*
 * Room entity for the devotional_article table, one row per article keyed by uid. It is also
 * Serializable, so an instance can ride in an Intent extra, and a companion extension converts the
 * network Article model into it.
 */
package com.belmerix.launcher3.devotionals

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belmerix.launcher3.devotionals.models.Article
import java.io.Serializable

@Entity(tableName = "devotional_article")
@Keep
data class DevotionalArticle(
    @PrimaryKey
    @ColumnInfo(name = "uid")
    val uid: Int,
    @ColumnInfo(name = "headline")
    val headline: String,
    @ColumnInfo(name = "image")
    val image: String?,
    @ColumnInfo(name = "pubDate")
    val pubDate: String,
    @ColumnInfo(name = "link")
    val link: String
) : Serializable {
    companion object {
        /**
         * Construction sits in try/catch, so any exception yields null instead of propagating, and
         * callers must handle a null result.
         */
        fun Article.toDevotionalArticle() = try {
            DevotionalArticle(uid, headline, image, pubDate, link)
        } catch (e: Exception) {
            null
        }
    }
}
