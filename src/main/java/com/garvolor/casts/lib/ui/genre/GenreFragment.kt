package com.garvolor.casts.lib.ui.genre

import android.os.Bundle
import androidx.core.os.bundleOf
import app.games.PodcastGenreFragmentArgs
import com.garvolor.casts.lib.ui.SectionListFragment

/** A genre's podcasts (argument `selectedGenre`, from discover's genre row or the genre list). */
class GenreFragment : SectionListFragment() {
    /**
     * Lazy because arguments are only readable once the fragment has them; read on first use.
     */
    private val genre by lazy { PodcastGenreFragmentArgs.fromBundle(requireArguments()).selectedGenre.name }
    /**
     * For genre "Comedy", section is "__GENRE__Comedy" and extras carry mediaId "Comedy".
     */
    override val section: String get() = "__GENRE__$genre"
    override val command = "com.garvolor.casts.mediaplayer.COMMAND.ADD.GENRE.LIST"
    override val extras: Bundle get() = bundleOf("mediaId" to genre)
    override fun title(): CharSequence = genre
}
