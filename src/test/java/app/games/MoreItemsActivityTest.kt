package app.games

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.apps.ata.ui.AtaOffersActivity
import com.belmerix.apps.cpa.ui.TabbedMarketActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A More screen lists its header and items; a tap on an item opens its screen. */
@RunWith(RobolectricTestRunner::class)
class MoreItemsActivityTest {
    /** Two of the screens com.belmerix.launcher3.more.MoreAppsActivity lists, in its form. */
    class Screens : MoreItemsActivity() {
        override fun getHeaderTitle() = "More"
        override fun getItems() = listOf(
            createItem(TabbedMarketActivity::class.java, "hot apps"),
            createItem(AtaOffersActivity::class.java, "offers"))
    }

    @Test
    fun listsItsItemsAndATapOpensTheListedScreen() {
        val activity = Robolectric.buildActivity(Screens::class.java).setup().get()
        val list = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val texts = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TextView>()
        assertEquals(listOf("More", "hot apps", "offers"), texts.map { it.text.toString() })

        texts[1].performClick()
        assertEquals(TabbedMarketActivity::class.java.name,
            shadowOf(activity.application).nextStartedActivity.component?.className)
    }
}
