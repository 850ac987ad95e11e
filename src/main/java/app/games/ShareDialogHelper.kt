/*
 * Builds a share payload for a verse and launches ImageShareActivity with it. Each public method
 * picks one ShareInfo variant: a bundled background drawable, a background loaded from a URL, or a
 * random background. All variants get the same app id, banner title, source name, shared-from text
 * and two ad tracking ids, and the message always puts the verse text before the title. Every path
 * ends in startShareActivity.
 */
package app.games

import android.content.Context
import android.content.Intent
import com.home.bible.verse.prayer.R
import com.belmerix.common_library.share.ImageShareActivity
import com.belmerix.common_library.share.data.ShareInfo
import com.belmerix.common_library.share.data.ShareInfoWithLocalInitial
import com.belmerix.common_library.share.data.ShareInfoWithRandomInitial
import com.belmerix.common_library.share.data.ShareInfoWithRemoteInitial

class ShareDialogHelper(private val context: Context) {

    /**
     * These six values are read once, when the helper is constructed, and then shared by every
     * share call.
     */
    private val appId = "1chvvwl"
    private val bannerTitle = context.getString(R.string.native_banner_bible_verse_share)
    private val sourceName = "bible_verse_share"
    private val sharedFromText = context.getString(R.string.shared_from_verse_share)
    private val impressionAdjustId =
        context.getString(com.belmerix.common_library.R.string.ad_native_impression_adjust_id)
    private val clickedAdjustId =
        context.getString(com.belmerix.common_library.R.string.ad_native_clicked_adjust_id)

    /**
     * When flags is null, the Intent keeps whatever flags newInstance set. Otherwise the given
     * value replaces them outright rather than being added to them.
     */
    private fun startShareActivity(info: ShareInfo, flags: Int? = null) {
        val intent: Intent = ImageShareActivity.newInstance(context, info)
        flags?.let { intent.flags = it }
        context.startActivity(intent)
    }

    fun shareLocalVerse(verseTitle: String, verseText: String) {
        // The message joins the text, a blank line and then the title, so ("Love", "Title")
        // becomes "Love\n\nTitle".
        startShareActivity(
            ShareInfoWithLocalInitial(
                appId,
                R.drawable.cc_daily_verse_bg,
                "$verseText\n\n$verseTitle",
                bannerTitle,
                sourceName,
                sharedFromText,
                impressionAdjustId,
                clickedAdjustId
            )
        )
    }

    fun shareRemoteVerse(verseTitle: String, verseText: String, url: String) {
        // The url is handed to ShareInfoWithRemoteInitial as the background source.
        startShareActivity(
            ShareInfoWithRemoteInitial(
                appId,
                url,
                "$verseText\n\n$verseTitle",
                bannerTitle,
                sourceName,
                sharedFromText,
                impressionAdjustId,
                clickedAdjustId
            )
        )
    }

    /**
     * Of the three variants, only this one forwards flags to startShareActivity.
     */
    fun shareRandomVerse(verseTitle: String, verseText: String, flags: Int? = null) {
        startShareActivity(
            ShareInfoWithRandomInitial(
                appId,
                "$verseText\n\n$verseTitle",
                bannerTitle,
                sourceName,
                sharedFromText,
                impressionAdjustId,
                clickedAdjustId
            ),
            flags
        )
    }

    /** Shares a verse over a random background of the collection (the verse text comes as [url]). */
    fun share(title: String, url: String, flags: Int? = null) = shareRandomVerse(title, url, flags)

    /** Shares a verse over the image at [imagePath]. */
    fun shareWithImage(title: String, text: String, imagePath: String) = shareRemoteVerse(title, text, imagePath)
}
