/*
 * Follows the daily verse from the hub page to a shared image, against a DevotionalsPhotosServer
 * whose URL goes into BaseUrls when the test object is built. HubPage starts the app's home page
 * and finds and taps its views, waiting as needed. Once the share screen shows the verse and its
 * title, the test clicks the fifth control and reads the intent that control starts. It then
 * decodes the wrapped send intent's stream to prove a real picture was saved.
 */
package com.belmerix.common_library.share

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.launcher3.home.HubPage
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.DevotionalsPhotosServer

/** From the start: the daily verse's Share opens the image share screen over the daily image, whose Share saves and sends it. */
@RunWith(RobolectricTestRunner::class)
class ShareFromStartTest {
    /**
     * Set at construction, so the URL is in place before HubPage.start runs.
     */
    private val server = DevotionalsPhotosServer().also { System.setProperty(BaseUrls.PROPERTY, it.url()) }

    @After
    fun stop() {
        // The home page is closed before the property is cleared and the server stopped.
        HubPage.close()
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    @Test
    fun theDailyVerseIsSharedAsAnImage() {
        val home = HubPage.start()
        HubPage.find(home, R.id.daily_verse_image) { it.visibility == View.VISIBLE }
        val verse = (HubPage.find(home, R.id.daily_verse_text) as TextView).text
        val title = (HubPage.find(home, R.id.daily_verse_title) as TextView).text

        val share = HubPage.tap(home, HubPage.find(home, R.id.daily_verse_share))
        assertEquals(ImageShareActivity::class.java, share.javaClass)
        val message = share.findViewById<TextView>(R.id.txt_message)
        // The message is the verse, a blank line, then the title, the same layout
        // ShareDialogHelperTest checks.
        HubPage.waitFor(message) { message.text.toString() == "$verse\n\n$title" }

        val controls = share.findViewById<RecyclerView>(R.id.recycler_controls)
        HubPage.waitFor(controls) { controls.childCount == 5 }
        // Five controls are bound, and index 4, the last one, saves and sends the picture.
        controls.getChildAt(4).performClick()
        var sent: Intent? = null
        HubPage.waitFor(controls) { sent = shadowOf(share).nextStartedActivity; sent != null }
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, so the send intent is
        // read from that extra.
        val send = sent!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // the saved picture, with the verse drawn on it
        val saved = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(BitmapFactory.decodeStream(share.contentResolver.openInputStream(saved)).width > 0)
    }
}
