package com.belmerix.launcher3.home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.bible.lib.database.BibleDatabase
import com.belmerix.launcher3.FromStart
import com.belmerix.launcher3.HubLauncher
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The from-the-start tests' way in: a returning user's home screen and the Bible hub page on it. */
object HubPage {

    /** The manifest's providers, the stored events of a user past the welcome, then the HOME intent. */
    fun start(): HubLauncher {
        // The providers must exist before the home intent is handled.
        AppStart.createProviders()
        return FromStart.returningHome()
    }

    /** Ends what [start] and the taps started, the Bible database they opened and the process's singletons. */
    fun close() {
        AppStart.close()
        val pool = BibleDatabase::class.java.getDeclaredField("executor").apply { isAccessible = true }
            .get(null) as java.util.concurrent.ThreadPoolExecutor
        while (pool.activeCount > 0 || pool.queue.isNotEmpty()) Thread.sleep(10)
        BibleDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let {
            (it.get(null) as BibleDatabase?)?.close()
            // Nulls the singleton so the next test opens a fresh database instead of a closed one.
            it.set(null, null)
        }
        // the files stay for the next test: it starts from the shipped Bible database again
        RuntimeEnvironment.getApplication().deleteDatabase("bible")
    }

    /** Runs the main looper's clock on with [view] laid out tall (every row of a list there) until [done]. */
    fun waitFor(view: View, done: () -> Boolean) {
        // A 10 s wall-clock limit. Each round advances looper time by 50 ms and lays the view out
        // 20000 px tall; reaching the limit throws AssertionError.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 20_000)
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("the screen did not get there")
    }

    /** The hub page's view [id] in the row where [ready] holds for it. */
    fun find(home: Activity, id: Int, ready: (View) -> Boolean = { true }): View {
        val list = home.findViewById<RecyclerView>(R.id.home_recycler)
        var found: View? = null
        waitFor(list) {
            // Only attached children are searched, which is why waitFor lays the list out tall.
            found = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View>(id)?.takeIf(ready) }
            found != null
        }
        return found!!
    }

    /** The hub page's row holding [view] (the card its listener is set on). */
    fun row(view: View): View = if (view.parent is RecyclerView) view else row(view.parent as View)

    /** Taps [view] of [from] and starts the activity the tap asks for, as the system would. */
    fun tap(from: Activity, view: View): Activity {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is null when the tap started nothing.
        return AppStart.launch(shadowOf(from).nextStartedActivity)
    }

    /**
     * All TextView texts under view, depth-first; null or another view gives an empty list.
     */
    fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
