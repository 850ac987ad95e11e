package com.belmerix.launcher3.games

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One game of the catalogue (an entry of [GamesModelResponse.games]): its title, category, image
 * and the page [GameStartActivity] plays it from. Games that were opened are kept in
 * [GamesDatabase] with the time they were last opened.
 */
@Parcelize
@Entity(tableName = "games")
data class Game(
    @PrimaryKey
    @SerializedName("title")
    val title: String = "",
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("image")
    val imageUrl: String? = null,
    @SerializedName("url")
    val url: String? = null,
    var lastOpened: Long = 0,
) : Parcelable
