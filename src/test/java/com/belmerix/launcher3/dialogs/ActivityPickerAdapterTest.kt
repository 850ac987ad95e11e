/*
 * app builds one map entry per fake package, holding its label and its activities. Alpha with Main
 * and Settings plus Beta with Main gives one header per app and one row per activity: 2 + 3 = 5
 * rows. Filtering by "alp" keeps only Alpha, which leaves 3 rows. The list is then laid out at
 * 1080 by 1920 pixels. Row 0 must be Alpha's header, and clicking row 2 must hand Alpha's Settings
 * activity to the listener.
 */
package com.belmerix.launcher3.dialogs

import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.home.bible.verse.prayer.R
import java.util.AbstractMap.SimpleEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityPickerAdapterTest {

    /**
     * Labels are set through nonLocalizedLabel, so no string resources are needed. Each activity
     * name is the package name plus its own name, which lets the picked item be identified.
     */
    private fun app(label: String, vararg activities: String): MutableMap.MutableEntry<PackageInfo, List<ActivityInfo>> {
        val info = ApplicationInfo().apply { packageName = "com.example.$label"; nonLocalizedLabel = label }
        val pkg = PackageInfo().apply { packageName = info.packageName; applicationInfo = info }
        return SimpleEntry(pkg, activities.map { name ->
            ActivityInfo().apply { this.name = "${info.packageName}.$name"; packageName = info.packageName; applicationInfo = info; nonLocalizedLabel = name }
        })
    }

    /** One section per app (its header, then its activities); the filter keeps apps by label; a tap picks the activity. */
    @Test
    fun sectionsOfAppsFilterAndPick() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var picked: ActivityInfo? = null
        val adapter = ActivityPickerActivity.PickerAdapter(activity) { _, item, _ -> picked = item }
        adapter.setItems(arrayListOf(app("Alpha", "Main", "Settings"), app("Beta", "Main")))
        // Two headers plus three activities make 5 rows.
        assertEquals(5, adapter.itemCount)

        adapter.filter("alp")
        // The lowercase "alp" matches the label "Alpha", and Alpha's header and two activities
        // remain: 3 rows.
        assertEquals(3, adapter.itemCount)

        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Alpha", list.getChildAt(0).findViewById<TextView>(R.id.label).text.toString())
        // In the filtered list, row 0 is the header, row 1 is Main and row 2 is Settings.
        list.getChildAt(2).performClick()
        assertEquals("com.example.Alpha.Settings", picked!!.name)
    }
}
