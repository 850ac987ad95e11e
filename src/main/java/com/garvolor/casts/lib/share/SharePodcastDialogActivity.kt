/*
 * Turns a MediaItemData into a plain-text share. start puts the item in an intent extra and
 * launches this activity, and onCreate reads it back, builds the text and opens the system
 * chooser. The activity then finishes at once, so it never stays on screen itself. If the extra is
 * missing, nothing is shared and the activity simply closes.
 */
package com.garvolor.casts.lib.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R

/** Shares a podcast or episode (its title and link) through the system's share sheet. */
class SharePodcastDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The text is the title followed by the web link, or the media URI when there is no web
        // link. Nulls are dropped before joining with a space.
        IntentCompat.getParcelableExtra(intent, EXTRA_MEDIA_ITEM, MediaItemData::class.java)?.let { item ->
            val text = listOfNotNull(item.title, (item.webLink ?: item.mediaUri)?.toString()).joinToString(" ")
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(send, getString(R.string.podcast_share)))
        }
        finish()
    }

    companion object {
        private const val EXTRA_MEDIA_ITEM = "EXTRAS_MEDIA_ITEM"

        fun start(context: Context, mediaItemData: MediaItemData) {
            val intent = Intent(context, SharePodcastDialogActivity::class.java).putExtra(EXTRA_MEDIA_ITEM, mediaItemData)
            // A non-Activity context, such as a service or the application, has no task of its own
            // to start into, so NEW_TASK is required there.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
