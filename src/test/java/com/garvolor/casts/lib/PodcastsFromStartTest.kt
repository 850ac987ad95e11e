/*
 * Starts the app as a fresh process would, with the manifest's content providers created and
 * PodcastService bound before each test. The tests then launch ToolbarActivity with the action
 * bible_podcast through AppStart.launch, which follows an activity that finishes in onCreate to
 * the one it starts. One test waits for discover's genre list. The other opens a settings row by
 * its title and checks the feedback dialog's send button with an empty and then a typed body.
 * After each test the launched activities are destroyed before the service.
 */
package com.garvolor.casts.lib

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.launcher3.service.ToolbarActivity
import com.belmerix.utilities.reporting.FirebaseRequests
import com.garvolor.casts.mediaplayer.PodcastService
import com.home.bible.verse.prayer.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import stubs.casts.PodcastDirectoryServer
import java.time.Duration

/** From the start: the toolbar's podcasts button opens the podcasts host on discover, with the genres; its settings tab sends feedback. */
@RunWith(RobolectricTestRunner::class)
class PodcastsFromStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ServiceController<PodcastService>

    @Before
    fun startProcess() {
        System.setProperty(BaseUrls.PROPERTY, PodcastDirectoryServer.shared().url())
        AppStart.createProviders()
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        // The system binds the screens to PodcastService.
        service = Robolectric.buildService(PodcastService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PodcastService::class.java), service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
    }

    @After
    fun stop() {
        // close runs first, destroying the launched activities while the service they bound still
        // exists.
        AppStart.close()
        service.destroy()
        System.clearProperty(BaseUrls.PROPERTY)
    }

    @Test
    fun theToolbarsPodcastButtonOpensDiscoverWithTheGenres() {
        // What the toolbar's podcasts button sends (HomeAppSetter.createPendingIntent, action "bible_podcast").
        val host = AppStart.launch(Intent(app, ToolbarActivity::class.java).setAction("bible_podcast"))
        // launch returns the activity the chain ended on, so the host class is expected here
        // rather than ToolbarActivity.
        assertEquals(CustomContentActivity::class.java, host.javaClass)

        // Discover lists the genres from the podcast database.
        val shown = (1..200).any {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            (host.findViewById<RecyclerView?>(R.id.sub_options_list)?.adapter?.itemCount ?: 0) == 19 || run { Thread.sleep(50); false }
        }
        assertEquals(true, shown)
    }

    @Test
    fun theSettingsTabMailsTheTypedFeedbackAndNothingWhenEmpty() {
        val host = AppStart.launch(Intent(app, ToolbarActivity::class.java).setAction("bible_podcast"))
        host.findViewById<View>(R.id.extras_destination_3).performClick()
        var feedback: View? = null
        (1..200).any {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val rows = host.findViewById<RecyclerView?>(R.id.recycler_view)
            feedback = rows?.let { list -> (0 until list.childCount).map(list::getChildAt)
                .firstOrNull { it.findViewById<TextView>(android.R.id.title)?.text == "Send feedback" } }
            feedback != null
        }
        feedback!!.performClick()
        // Idling runs the work the click posted, so the dialog exists before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog

        // With the body still empty, a positive click must start no activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertNull(shadowOf(host).nextStartedActivity)
        dialog.findViewById<EditText>(R.id.input_body)!!.setText("Please add the Psalms")
        // Now the click must start an ACTION_SEND intent whose EXTRA_TEXT begins with the typed
        // body; startsWith lets other text follow it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val mail = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Please add the Psalms"))
    }
}
