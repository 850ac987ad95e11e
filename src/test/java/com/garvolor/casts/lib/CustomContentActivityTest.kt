package com.garvolor.casts.lib

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.belmerix.utilities.reporting.FirebaseRequests
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CustomContentActivityTest {

    @Test
    fun startsWithTheTabsAndOpensTheTabNamedByTheIntent() {
        // The directory client keeps the first base URL of the run: the run's one stand-in directory.
        System.setProperty(app.games.BaseUrls.PROPERTY, stubs.casts.PodcastDirectoryServer.shared().url())
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        val app = RuntimeEnvironment.getApplication()
        // PodcastService is not in the build yet: the player connection finds no service to bind.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garvolor.casts.mediaplayer.PodcastService"))
        val intent = Intent(app, CustomContentActivity::class.java)
            .putExtra("EXTRAS_DESTINATION", 3)
        val controller = Robolectric.buildActivity(CustomContentActivity::class.java, intent)
        // Screens not in the build yet are stood in by empty fragments.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                runCatching { super.instantiate(classLoader, className) }.getOrElse { Fragment() }
        }
        // setup() runs create through resume, with the fragment factory above already in place.
        val activity = controller.setup().get()
        // Runs the posted work, such as the switch to the requested tab.
        ShadowLooper.idleMainLooper()

        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(3, nav.menu.size())
        assertEquals(R.id.extras_destination_3, nav.selectedItemId)
        // The extra is removed once handled.
        assertFalse(activity.intent.hasExtra("EXTRAS_DESTINATION"))
        // The settings tab shows its screen with the cast button.
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        assertNotNull(toolbar.menu.findItem(R.id.media_route_button))
        // A signed-in user exists once the activity has started.
        assertNotNull(FirebaseAuth.getInstance().currentUser)
    }
}
