package com.belmerix.launcher3

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import com.android.launcher3.ItemInfo
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The from-the-start tests' taps: the HOME activity of a returning user, and from it the launcher's apps. */
object FromStart {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A new intent on every read, so extras added in one test never reach the next.
     */
    val home: Intent
        get() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, BibleHubLauncher::class.java)

    /** The HOME activity once the welcome and the set-as-default prompt are behind (a returning user's stored state). */
    fun returningHome(): HubLauncher {
        HubLauncher.setHasLoggedConversionEvent(app, HubLauncher.FIRST_RUN_ACTIVITY_DISPLAYED)
        HubLauncher.setHasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT)
        return AppStart.launch(home) as HubLauncher
    }

    /**
     * Up to 10 seconds, idling the main looper every 20 ms; on timeout it returns without failing.
     */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * An exact 1080 x 1920 measure and layout gives the rows bounds before one is clicked.
     */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen [tapped] started, created as the system would. */
    fun next(tapped: Activity): Activity = AppStart.launch(shadowOf(tapped).nextStartedActivity)

    /** From home: the all-apps button, the app's "More" icon, then More's row [key]; the screen that row opens. */
    fun openFromMore(home: Activity, key: String): Activity {
        home.findViewById<View>(R.id.all_apps_button).performClick()
        val apps = home.findViewById<GridView>(R.id.apps_view)
        val more = home.getString(R.string.native_more_activity_open)
        // Recomputed on each call, because the adapter fills in later and the More icon's position
        // is -1 until it appears.
        val position = { (0 until apps.adapter.count).indexOfFirst { (apps.adapter.getItem(it) as ItemInfo).title == more } }
        idleUntil { position() >= 0 }
        apps.performItemClick(null, position(), 0)
        val list = next(home)
        // More's rows are the direct children of the first child of its content view.
        val rows = list.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        layOut(rows)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { (it as? TextView)?.text == key }.performClick()
        return next(list)
    }
}
