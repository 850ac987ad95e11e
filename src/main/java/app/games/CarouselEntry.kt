package app.games

/** One page of the home carousel: image URL and caption. */
data class CarouselEntry(val image: String?, val title: String?)
