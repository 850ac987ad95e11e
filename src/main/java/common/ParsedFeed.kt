package common

/** A podcast's RSS feed as the podcast sources read it: the channel and its episodes. */
class ParsedFeed(
    val podcastId: String,
    val title: String?,
    val description: String?,
    val link: String?,
    val imageUrl: String?,
    val episodes: List<Episode>
) {
    /** One `<item>`: its guid (or link) as [id], texts, date and audio enclosure. */
    class Episode(
        val id: String,
        val title: String?,
        val description: String?,
        val pubDate: java.util.Date?,
        val mediaUrl: String?,
        val mediaType: String?,
        val length: Long
    )
}
