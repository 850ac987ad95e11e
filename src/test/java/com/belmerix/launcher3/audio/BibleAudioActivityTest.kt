/*
 * Opens the reading screen at a chapter, follows the intent its audio entry starts, builds
 * BibleAudioActivity from that intent and waits for the player's title. startService points
 * BaseUrls at the local BibleAudioServer, creates BibleAudioService, registers its binder for
 * binding, adds a data-binding mapper for the audio screen's two layouts and stores the reading
 * tutorial flag. Two entries are covered. The menu's audio item is opened on book 43 chapter 3.
 * The bottom bar's audio item opens on the stored recent media id, even though the reading screen
 * shows Genesis 1. Teardown destroys the service, stops the server, clears the property and nulls
 * the database singleton.
 */
package com.belmerix.launcher3.audio

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import androidx.media.MediaBrowserServiceCompat
import app.games.BaseUrls
import com.android.launcher3.databinding.ActivityReadingAudioBindingImpl
import com.android.launcher3.databinding.BibleReadingActivityDrawerContentBindingImpl
import com.belmerix.bible.lib.database.BibleDatabase
import com.belmerix.launcher3.audio.service.BibleAudioService
import com.belmerix.launcher3.audio.ui.BibleAudioActivity
import com.belmerix.launcher3.biblereading.BibleReadingActivity
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.launcher3.settings.Settings
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.bibleaudio.BibleAudioServer
import java.time.Duration

/** The audio screen opened from the reading screen's audio item shows that chapter. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [
    MediaSessionBridge.BridgedSession::class,
    MediaSessionBridge.BridgedController::class,
    MediaSessionBridge.BridgedControls::class,
    PacedAudioTrack::class
])
class BibleAudioActivityTest {

    /**
     * Started when the instance is built; the base URL is set later, in startService, before the
     * service is created.
     */
    private val server = BibleAudioServer.start(0)
    private lateinit var service: BibleAudioService

    /**
     * com.android.launcher3.DataBinderMapperImpl does not compile yet (it names bindings of other
     * areas), so the two layouts of this screen are mapped here the way it maps them.
     */
    private fun mapAudioLayouts() {
        // sMapper is a private static field of DataBindingUtil, so reflection is needed to reach
        // the merged mapper it holds and add one more.
        val field = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (field.get(null) as MergedDataBinderMapper).addMapper(object : DataBinderMapper() {
            // Only the single-view variant answers, and only for the two layouts; every other id
            // returns null, so the merged mapper falls through to its other mappers.
            override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
                when (layoutId) {
                    R.layout.activity_reading_audio -> ActivityReadingAudioBindingImpl(component, view)
                    R.layout.bible_reading_activity_drawer_content -> BibleReadingActivityDrawerContentBindingImpl(component, view)
                    else -> null
                }
            override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null
            override fun getLayoutId(tag: String?): Int = 0
            override fun convertBrIdToString(id: Int): String? = null
        })
    }

    @After
    fun tearDown() {
        service.onDestroy()
        server.stop()
        System.clearProperty(BaseUrls.PROPERTY)
        // Nulling the singleton field makes the next test build its own BibleDatabase instead of
        // reusing this one.
        BibleDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** The audio service bound as the player binds it, over the stand-in's audio. */
    private fun startService(): android.app.Application {
        System.setProperty(BaseUrls.PROPERTY, server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        service = Robolectric.buildService(BibleAudioService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BibleAudioService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        mapAudioLayouts()
        // Stored before any reading screen is built, so the flag is already set when that screen
        // starts.
        Settings.getInstance(app).putBoolean("reading_tutorial_shown", true)
        return app
    }

    /** The title the player shows once [expected] plays, or the last one it showed. */
    private fun titleShown(audio: BibleAudioActivity, expected: String): String {
        val title = audio.findViewById<TextView>(R.id.audio_title)
        // Runs up to 400 rounds, each advancing the main looper by 50 ms and sleeping 5 ms of real
        // time for work on other threads, about 20 s of looper time in all. It returns the last
        // title instead of throwing, so assertEquals reports what was shown.
        repeat(400) {
            if (title.text.toString() == expected) return expected
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        return title.text.toString()
    }

    @Test
    fun theReadingScreensAudioItemOpensThePlayerOnThatChapter() {
        val app = startService()

        // Book 43 chapter 3 is the chapter the player then titles "John 3".
        val reading = Robolectric.buildActivity(
            BibleReadingActivity::class.java, BibleReadingActivity.createIntent(app, 43, 3, null)
        ).setup().get()
        // The click's intent is recorded, not launched, so the player is built from it by hand
        // below.
        shadowOf(reading).clickMenuItem(R.id.audio_item)
        val intent = shadowOf(reading).nextStartedActivity
        assertEquals(BibleAudioActivity::class.java.name, intent.component?.className)

        val audio = Robolectric.buildActivity(BibleAudioActivity::class.java, intent).setup().get()
        assertEquals("John 3", titleShown(audio, "John 3"))
    }

    @Test
    fun theBottomBarsAudioItemResumesTheLastChapterPlayed() {
        val app = startService()
        // The reading screen here opens on Genesis 1 (book 1, chapter 1), so a player titled "John
        // 3" can only come from this stored "43:3" id.
        app.getSharedPreferences("com.belmerix.launcher3.biblereading", 0).edit()
            .putString("recent_audio_media_id", "43:3").apply()
        // the server's remote config shows the bottom bar's audio item
        ServerValuesExtension.getServerValuesPrefs(app).edit().putBoolean("bible_bottom_nav_audio_enabled", true).apply()

        val reading = Robolectric.buildActivity(
            BibleReadingActivity::class.java, BibleReadingActivity.createIntent(app, 1, 1, null)
        ).setup().get()
        reading.findViewById<View>(R.id.bottom_nav_audio).performClick()
        val intent = shadowOf(reading).nextStartedActivity
        // The intent is taken from the bottom bar's click, not built by the test, so the check
        // covers the extras the reading screen puts on it.
        val audio = Robolectric.buildActivity(BibleAudioActivity::class.java, intent).setup().get()
        assertEquals("John 3", titleShown(audio, "John 3"))
    }
}
