package com.belmerix.ads

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import com.belmerix.launcher3.FromStart
import com.belmerix.launcher3.audio.service.BibleAudioService
import org.robolectric.Robolectric
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.launcher3.audio.ui.BibleAudioActivity
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** From the home screen: the hub page's audio card goes through the app-open ad to the audio Bible and its ad views. */
@RunWith(RobolectricTestRunner::class)
class AdsFromStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: BibleAudioService

    @Before
    fun startProcess() {
        // Providers are created before the home screen starts. close() removes them after each
        // test, so no test sees another's.
        AppStart.createProviders()
        // the system binds the audio screen to the app's audio service
        service = Robolectric.buildService(BibleAudioService::class.java).create().get()
        // The binder comes from the service's own onBind, so the audio screen's bindService
        // connects to a real service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BibleAudioService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    }

    @After
    fun close() {
        AppStart.close()
        // The service was created by hand in startProcess, so it is destroyed by hand too.
        service.onDestroy()
    }

    /** Home, then a tap on the hub page's "Audio Bible" card; returns the screen it opened, after the ad delay. */
    private fun openAudioFromHome(): Activity {
        val home = FromStart.returningHome()
        val list = home.findViewById<RecyclerView>(R.id.home_recycler)
        // An unmeasured RecyclerView has no children. A 10,000 px tall layout binds every card, so
        // the audio card can be found.
        list.measure(0, 0); list.layout(0, 0, 1080, 10_000)
        (0 until list.childCount).map(list::getChildAt)
            .first { it.findViewById<TextView>(R.id.home_action_title)?.text == app.getString(R.string.home_card_audio) }
            .performClick()
        // ActivityOpenAdActivity has no filled ad, so it starts its target at once
        val next = shadowOf(home).nextStartedActivity
        assertEquals(BibleAudioActivity::class.java.name, next.component!!.className)
        // idleFor advances the main looper's clock 16 s, so delayed posts, the ad delay among
        // them, have run before the caller asserts.
        return AppStart.launch(next).also { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)) }
    }

    @Test
    fun theAudioCardOpensTheAudioBibleWhoseAdViewShowsThePlaceholder() {
        val ad = openAudioFromHome().findViewById<LifecycleAwareNativeAdView>(R.id.ad_view)
        assertEquals(View.VISIBLE, ad.visibility)
        // With no filled ad, the view's first child is the placeholder text.
        assertEquals("Ad", (ad.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun onADeviceThatCantLoadAdsTheNativeAdIsHidden() {
        // This is set before the screen opens, so the ad request it makes already sees an
        // unprovisioned device.
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVICE_PROVISIONED, 0)
        // the audio screen's delayed native ad (BibleAudioAdsDelegate) asks for a load, which is refused
        val frame = openAudioFromHome().findViewById<ViewGroup>(R.id.ad_frame_medium_rectangle)
        assertEquals(View.GONE, (frame.getChildAt(0) as LifecycleAwareNativeAdView).visibility)
    }
}
