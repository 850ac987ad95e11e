package app.games

import android.content.Context
import com.rometools.rome.feed.synd.SyndEntry

/**
 * Extracts the description text from a syndication entry.
 * Falls back to [pageTitle] when the entry has no description.
 * @param pageTitle fallback text, may be null.
 * @return entry description, the fallback, or an empty string.
 */
public fun SyndEntry.getDescriptionText(pageTitle: String?): String {
    // The entry's own description wins; an empty string is returned only when both it and
    // pageTitle are null.
    return this.getDescription()?.getValue() ?: pageTitle ?: ""
}

/**
 * Extracts the source title from a syndication entry's feed.
 * Returns the feed's title if available, otherwise the provided fallback string.
 * @param fallbackSource fallback name when feed source has no title.
 * @return feed source title or fallback.
 */
public fun SyndEntry.getSourceTitle(fallbackSource: String? = null): String {
    return this.getSource()?.getTitle() ?: fallbackSource ?: ""
}

/**
 * Returns the entry title with the " - <source title>" suffix removed.
 * @return entry title without source suffix.
 */
public fun SyndEntry.getTitleWithoutSource(): String {
    val sourceTitle = this.getSourceTitle()
    // Example: "Story - Daily" with source "Daily" becomes "Story". Every occurrence of the suffix
    // is removed, not only the trailing one. With no source title the pattern becomes " - ", which
    // strips every such separator.
    return this.getTitle()?.replace(" - $sourceTitle", "") ?: ""
}

/**
 * Returns the entry link URL, falling back to the entry URI when no link is set.
 * @return link or URI string, or an empty string if both are absent.
 */
public fun SyndEntry.getEntryLink(): String {
    // The link is preferred; the URI is used only when the link is null.
    return this.getLink() ?: this.getUri() ?: ""
}

/**
 * Builds the display text for a syndication entry from its title without the
 * source suffix, its description and its source title.
 * @param description fallback used when the entry has no description (optional).
 * @return combined text.
 */
public fun SyndEntry.buildEntryText(description: String? = null): String {
    // The title passed here already has the source suffix removed, and the source title is passed
    // separately.
    return FeedEntryImages.cleanDescription(this.getTitleWithoutSource(), this.getDescriptionText(description), this.getSourceTitle())
}

/**
 * Resolves the entry image for this syndication entry via [FeedEntryImages].
 */
public fun SyndEntry.describeEntry(context: Context): String {
    return FeedEntryImages.getEntryImage(context, this)
}
