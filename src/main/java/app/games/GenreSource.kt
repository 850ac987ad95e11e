package app.games

/** The genres the podcast database is seeded with ([categories]). */
object GenreSource {
    /**
     * Returns [categories] itself, not a copy.
     */
    fun genres(): List<Genre> = categories
}
