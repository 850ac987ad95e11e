/*
 * Drives audio playback from the hub page. When the test object is built, a local BibleAudioServer
 * starts on a free port and its base URL goes into the BaseUrls system property. The test creates
 * BibleAudioService and registers its binder so the player's bind reaches that instance, then taps
 * the hub page's audio card. It waits until the latest posted notification title equals the
 * player's title, and checks that the title is a Genesis chapter. Teardown closes the page,
 * destroys the service, stops the server and clears the property.
 */
package com.belmerix.launcher3.audio

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import app.games.BaseUrls
import com.belmerix.launcher3.audio.service.BibleAudioService
import com.belmerix.launcher3.audio.ui.BibleAudioActivity
import com.belmerix.launcher3.home.HubPage
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.bibleaudio.BibleAudioServer

/** From the start: the hub page's audio card opens the player, which plays the chapters of Genesis from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [
    MediaSessionBridge.BridgedSession::class,
    MediaSessionBridge.BridgedController::class,
    MediaSessionBridge.BridgedControls::class
])
class AudioFromStartTest {
    /**
     * Port 0 lets the server pick a free port, and the property is set before any code reads the
     * base URL.
     */
    private val server = BibleAudioServer.start(0).also { System.setProperty(BaseUrls.PROPERTY, it.baseUrl()) }
    private lateinit var service: BibleAudioService

    @After
    fun stop() {
        HubPage.close()
        service.onDestroy()
        server.stop()
        System.clearProperty(BaseUrls.PROPERTY)
    }

    @Test
    fun theAudioCardPlaysGenesis() {
        val app = RuntimeEnvironment.getApplication()
        // the system's bind of the manifest's service
        service = Robolectric.buildService(BibleAudioService::class.java).create().get()
        // Robolectric answers a bindService for this component with the binder registered here,
        // which is the created service's own onBind result.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BibleAudioService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        val home = HubPage.start()
        val card = HubPage.find(home, R.id.home_action_title) { (it as TextView).text == home.getString(R.string.home_card_audio) }

        val player = HubPage.tap(home, HubPage.row(card))
        assertEquals(BibleAudioActivity::class.java, player.javaClass)
        val title = player.findViewById<TextView>(R.id.audio_title)
        val posted = { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .lastOrNull()?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString() }
        // Requiring the notification title and the screen title to match checks that service and
        // screen agree on the chapter, not merely that something was posted.
        HubPage.waitFor(title) { posted() != null && posted() == title.text.toString() }
        assertTrue(title.text.startsWith("Genesis "))
    }
}
