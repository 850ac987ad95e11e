/*
 * Starts the More screen under Robolectric, lays its list out by hand and checks every row label
 * after the first. It then clicks the first of those rows and reads which activity the application
 * was asked to start.
 */
package com.belmerix.launcher3.more

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.personalize.PersonalizeV2Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More screen lists its header and the app's feature screens; a tap opens the listed screen. */
@RunWith(RobolectricTestRunner::class)
class MoreAppsActivityTest {

    @Test
    fun listsItsItemsAndATapOpensTheListedScreen() {
        val activity = Robolectric.buildActivity(MoreAppsActivity::class.java).setup().get()
        // The list is the content view's first child, so the screen's content view must itself be
        // a RecyclerView.
        val list = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // measure(0, 0) passes unspecified specs. The 5000-pixel height gives every row, including
        // the first, a child view.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val texts = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TextView>()
        assertEquals(listOf("wallpapers", "games", "news", "videos", "hot apps", "weather", "settings"),
            texts.drop(1).map { it.text.toString() })

        // texts[1] is the first row after the header, the one asserted above as "wallpapers".
        texts[1].performClick()
        assertEquals(PersonalizeV2Activity::class.java.name,
            shadowOf(activity.application).nextStartedActivity.component?.className)
    }
}
