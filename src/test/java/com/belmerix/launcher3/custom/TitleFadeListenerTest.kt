/*
 * Checks that TitleFadeListener sets the alpha of the header's android.R.id.title from the app bar
 * offset, measured against the title's height. With a 40-pixel title, an offset of -20 gives 0.5,
 * and -60 gives 0 rather than a negative value.
 */
package com.belmerix.launcher3.custom

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TitleFadeListenerTest {

    @Test
    fun titleFadesWithTheScrolledPartOfItsHeightAndStopsAtZero() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val title = TextView(activity).apply { id = android.R.id.title }
        val header = FrameLayout(activity).apply { addView(title) }
        // Laying out the title gives it a height of 40 pixels, which the offsets are compared
        // against.
        title.layout(0, 0, 100, 40)
        val listener = TitleFadeListener(header)
        val appBar = AppBarLayout(activity)

        // 20 of 40 pixels scrolled is half the height, so alpha is 1 - 0.5 = 0.5.
        listener.onOffsetChanged(appBar, -20)
        assertEquals(0.5f, title.alpha, 0.001f)
        // 60 of 40 would be 1.5, which would give an alpha of -0.5, but the expected value stops
        // at 0.
        listener.onOffsetChanged(appBar, -60)
        assertEquals(0f, title.alpha, 0.001f)
    }
}
