/*
 * Builds the playback chain that BibleAudioActivity uses, without the screen: a
 * BibleAudioServiceConnection bound to a created BibleAudioService, and a MediaPlaybackViewModel
 * on that connection. setUp points BaseUrls at a local BibleAudioServer, registers the service's
 * binder and wires the view model so each active media id is played. It then waits until the
 * connection reports connected. Tests select a media id and poll the last notification title or
 * the latest toast. The id "__RECENT__" resumes what AudioStorage saved, or Genesis 1 when nothing
 * is saved. The last test checks the home card text with and without a stored recent title.
 */
package com.belmerix.launcher3.audio

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.support.v4.media.MediaDescriptionCompat
import androidx.media.MediaBrowserServiceCompat
import org.robolectric.RuntimeEnvironment
import app.games.AppSettings
import app.games.BaseUrls
import app.games.BibleIds
import app.games.MediaPlaybackViewModel
import com.belmerix.launcher3.audio.service.BibleAudioService
import com.belmerix.launcher3.audio.service.BibleAudioServiceConnection
import com.belmerix.launcher3.audio.storage.AudioStorage
import com.belmerix.utilities.reporting.FirebaseRequests
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.bibleaudio.BibleAudioServer
import java.time.Duration

/**
 * The audio Bible as BibleAudioActivity drives it: its view model on a BibleAudioServiceConnection
 * to the real BibleAudioService, whose ExoPlayer loads each chapter's audio from the stand-in
 * server through the base-URL setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [
    MediaSessionBridge.BridgedSession::class,
    MediaSessionBridge.BridgedController::class,
    MediaSessionBridge.BridgedControls::class
])
class BibleAudioServiceTest {

    private lateinit var server: BibleAudioServer
    private lateinit var app: Application
    private lateinit var service: BibleAudioService
    private lateinit var connection: BibleAudioServiceConnection
    private lateinit var viewModel: MediaPlaybackViewModel

    @Before
    fun setUp() {
        server = BibleAudioServer.start(0)
        // Set before the service is created, so its player loads chapter audio from this server.
        System.setProperty(BaseUrls.PROPERTY, server.baseUrl())
        app = RuntimeEnvironment.getApplication()
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        val component = ComponentName(app, BibleAudioService::class.java)
        service = Robolectric.buildService(BibleAudioService::class.java).create().get()
        // The connection built next binds to this component, so it reaches this exact service
        // instance through the registered binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        connection = BibleAudioServiceConnection(app, component)
        viewModel = MediaPlaybackViewModel.ViewModelFactory(connection)
            .create(MediaPlaybackViewModel::class.java)
        // what BibleAudioActivity does with the selected chapter once connected
        viewModel.activeMediaId.observeForever { id -> id?.let(viewModel::playFromMediaId) }
        // Every test starts from a connected state; selecting a media id before this would run
        // ahead of the binding.
        waitFor("connected") { connection.connected.value == true }
    }

    @After
    fun tearDown() {
        service.onDestroy()
        server.stop()
        System.clearProperty(BaseUrls.PROPERTY)
    }

    @Test
    fun playsTheChapterAndSkipsToTheNextInTheNotification() {
        // Book 1 chapter 1 is posted as "Genesis 1", and skipToNext moves on to chapter 2, posted
        // as "Genesis 2".
        viewModel.setSelectedMediaId(BibleIds.idFor(1, 1))
        waitFor("notification shows Genesis 1") { postedTitle() == "Genesis 1" }
        viewModel.skipToNext()
        waitFor("notification shows Genesis 2") { postedTitle() == "Genesis 2" }
    }

    @Test
    fun aChapterWithoutAudioShowsMediaNotFound() {
        // This test expects no audio for Genesis 3 on the local server, and the failure shows as
        // the "MEDIA NOT FOUND" toast.
        viewModel.setSelectedMediaId(BibleIds.idFor(1, 3))
        waitFor("error toast") { ShadowToast.getTextOfLatestToast() == "MEDIA NOT FOUND" }
    }

    @Test
    fun recentResumesTheSavedChapter() {
        val saved = MediaDescriptionCompat.Builder().setMediaId(BibleIds.idFor(43, 3)).setTitle("John 3").build()
        // saveRecentAudio suspends, so runBlocking waits for the save before the recent id is
        // selected and looked up.
        runBlocking { AudioStorage.getInstance(app).saveRecentAudio(saved, 0) }
        viewModel.setSelectedMediaId("__RECENT__")
        waitFor("notification shows John 3") { postedTitle() == "John 3" }
    }

    @Test
    fun recentWithNothingSavedStartsAtGenesis1() {
        viewModel.setSelectedMediaId("__RECENT__")
        waitFor("notification shows Genesis 1") { postedTitle() == "Genesis 1" }
    }

    @Test
    fun theHomeCardSaysStartOrContinueListening() {
        val settings = AppSettings.getInstance(app)
        // With no stored recent title the text is "Start listening " with its trailing space.
        // After "John 3" is stored under recent_audio_title, it becomes "Continue listening: John
        // 3".
        assertEquals("Start listening ", AudioStorage.buildDescription(settings, app.resources))
        settings.putString("recent_audio_title", "John 3")
        assertEquals("Continue listening: John 3", AudioStorage.buildDescription(settings, app.resources))
    }

    /**
     * Null when nothing has been posted yet or the last notification has no title, so the waits
     * above keep polling.
     */
    private fun postedTitle(): String? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .lastOrNull()?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    /**
     * Runs up to 1000 rounds of advancing the main looper by 50 ms and sleeping 5 ms of real time
     * for background threads. That gives about 50 s of looper time before failing with the awaited
     * step's name.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(1000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
