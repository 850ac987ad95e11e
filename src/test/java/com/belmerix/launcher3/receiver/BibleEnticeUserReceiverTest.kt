/*
 * Checks the receiver that posts the daily verse notification. Before each test, reporting is
 * initialized and a preferences file is seeded with the verse text and its source. entice() calls
 * the receiver directly with the entice action and then drains the main looper. One test reads
 * notification 311's extras. The other turns the enticement setting off first and expects no
 * notification.
 */
package com.belmerix.launcher3.receiver

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.belmerix.launcher3.settings.Settings
import com.belmerix.utilities.reporting.FirebaseRequests
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The entice receiver posts the stored daily verse, unless the enticement setting is off. */
@RunWith(RobolectricTestRunner::class)
class BibleEnticeUserReceiverTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each access takes the shadow of the notification
     * manager afresh.
     */
    private val manager get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun startReporting() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        // commit() writes synchronously, so both values are stored before the receiver reads them.
        context.getSharedPreferences("com.belmerix.launcher3.biblereading", Context.MODE_PRIVATE).edit()
            .putString("DAILY_VERSE_TEXT", "The Lord is my shepherd").putString("DAILY_VERSE_SOURCE", "Psalm 23:1").commit()
    }

    private fun entice() {
        BibleEnticeUserReceiver().onReceive(context, Intent("action_entice_user_bible"))
        // Idling the main looper runs any work the receiver posted there, before the assertions
        // read the notification manager.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun enticementPostsTheStoredDailyVerse() {
        entice()

        val posted = manager.getNotification(311)
        // The verse text is expected in the summary text extra and its source in the big title
        // extra (the keys behind Notification.EXTRA_SUMMARY_TEXT and EXTRA_TITLE_BIG).
        assertEquals("The Lord is my shepherd", posted.extras.getCharSequence("android.summaryText").toString())
        assertEquals("Psalm 23:1", posted.extras.getCharSequence("android.title.big").toString())
    }

    @Test
    fun enticementSwitchedOffPostsNothing() {
        // With show_user_enticement set to false before the call, the manager must end up holding
        // zero notifications.
        Settings.getInstance(context).putBoolean("show_user_enticement", false)
        entice()

        assertEquals(0, manager.size())
    }
}
