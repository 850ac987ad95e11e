/*
 * Checks the intents ShareDialogHelper starts from an activity: a plain share and a share with an
 * image both open ImageShareActivity, the e_t extra choosing the kind of background and the e_i
 * extra carrying the share data.
 */
package com.belmerix.common_library.share

import android.app.Activity
import app.games.ShareDialogHelper
import com.belmerix.common_library.share.data.ShareInfoWithRandomInitial
import com.belmerix.common_library.share.data.ShareInfoWithRemoteInitial
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareDialogHelperTest {

    // The callers (reading screen, random verse, home page) pass their activity.
    private val app: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun shareOpensTheImageShareScreenWithTheVerseOverARandomBackground() {
        ShareDialogHelper(app).share("John 3:16", "For God so loved the world")

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ImageShareActivity::class.java.name, intent.component!!.className)
        // Type 4 goes with ShareInfoWithRandomInitial, and type 2 in the next test goes with
        // ShareInfoWithRemoteInitial.
        assertEquals(4, intent.getIntExtra("e_t", 0))
        val info = intent.getParcelableExtra<ShareInfoWithRandomInitial>("e_i")!!
        // The message is the verse text, a blank line, then the reference.
        assertEquals("For God so loved the world\n\nJohn 3:16", info.message)
        // The collection id is fixed, and ShareViewModelTest loads the same id from the photo
        // server.
        assertEquals("1chvvwl", info.collectionId)
    }

    @Test
    fun shareWithImageSendsTheImageAsTheRemoteBackground() {
        ShareDialogHelper(app).shareWithImage("Psalm 23:1", "The Lord is my shepherd", "/data/daily.jpg")

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(2, intent.getIntExtra("e_t", 0))
        // The image path is passed through unchanged as the background URL.
        assertEquals("/data/daily.jpg", intent.getParcelableExtra<ShareInfoWithRemoteInitial>("e_i")!!.backGroundImageUrl)
    }
}
