package com.garvolor.casts.lib.ui.genre

import android.os.Parcelable
import app.games.Genre
import kotlinx.parcelize.Parcelize

/** A genre as the genre screens show it and as the navigation passes it (`selectedGenre`). */
@Parcelize
data class GenreAdapterItem(
    val name: String,
    val drawableRes: String?,
    val isFavorite: Boolean,
    val imageUrl: String?
) : Parcelable {
    companion object {
        /**
         * A null isFavorite counts as not favorite; imageUrl comes from the caller.
         */
        fun create(genre: Genre, imageUrl: String?) =
            GenreAdapterItem(genre.name, genre.drawableRes, genre.isFavorite == true, imageUrl)
    }
}
