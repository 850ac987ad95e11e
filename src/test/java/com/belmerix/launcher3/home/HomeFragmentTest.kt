/*
 * Builds CustomContentActivity and checks its home list: the verses, the devotionals carousel and
 * daily image, the articles row, and the activity each card starts. serve points BaseUrls.PROPERTY
 * at a test's server and keeps its stop action, so tearDown can clear the property and stop the
 * server. rows advances the looper and lays the list out tall so far rows bind. waitFor repeats
 * that until a condition holds, and text pulls the first non-empty text for an id.
 */
package com.belmerix.launcher3.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.databinding.ItemCustomFixedSizeLayoutBindingImpl
import app.games.AppSettings
import app.games.BaseUrls
import com.belmerix.launcher3.audio.ui.BibleAudioActivity
import com.belmerix.launcher3.biblereading.BibleReadingActivity
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.launcher3.randomverse.RandomVerseActivity
import com.belmerix.launcher3.readingplans.ReadingPlanReadingActivity
import com.belmerix.launcher3.versegroups.BookmarksNotesActivity
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ArticlesServer
import stubs.server.DevotionalsPhotosServer
import java.time.Duration

/** The home tab of CustomContentActivity: what it shows from the database and the stand-in servers, and where each card goes. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * serve replaces this; the empty default lets tearDown run for a test that starts no server.
     */
    private var stop: () -> Unit = {}

    @Before
    fun setUp() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        // commit rather than apply, so the stored verse is written before the activity reads it.
        AppSettings.from(context).edit().putString("DAILY_VERSE_TEXT", "The Lord is my shepherd")
            .putString("DAILY_VERSE_SOURCE", "Psalm 23:1").commit()
        // com.android.launcher3.DataBinderMapperImpl waits for the plans area's layouts, so the
        // carousel page layout is mapped here the way it maps it.
        val field = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (field.get(null) as MergedDataBinderMapper).addMapper(object : DataBinderMapper() {
            // Maps only the carousel page layout to its generated binding and returns null for
            // every other layout, so the merged mapper moves on to its other mappers.
            override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
                if (layoutId == R.layout.item_custom_fixed_size_layout) ItemCustomFixedSizeLayoutBindingImpl(component, view) else null
            override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null
            // Answering 0 and null leaves tag and BR lookups to the other mappers.
            override fun getLayoutId(tag: String?): Int = 0
            override fun convertBrIdToString(id: Int): String? = null
        })
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseUrls.PROPERTY)
        stop()
    }

    /**
     * Must run before home(), so the activity's clients see the server URL.
     */
    private fun serve(url: String, stop: () -> Unit) {
        System.setProperty(BaseUrls.PROPERTY, url)
        this.stop = stop
    }

    private fun rows(recycler: RecyclerView): List<View> {
        // Advances the looper clock 50 ms, then sleeps 5 ms of real time so background threads can
        // post results before the list is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
        // measure(0, 0) is UNSPECIFIED both ways, and the 20000-pixel-tall layout then lets rows
        // far down the list bind.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 20000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /**
     * Returns the first non-empty text for that id across the rows, or null, so an empty
     * placeholder does not count as loaded.
     */
    private fun text(rows: List<View>, id: Int) =
        rows.firstNotNullOfOrNull { it.findViewById<TextView>(id)?.text?.toString()?.takeIf(String::isNotEmpty) }

    private fun waitFor(recycler: RecyclerView, condition: (List<View>) -> Boolean): List<View> {
        // Runs up to 400 rounds, advancing the looper clock by 20 s in all. It returns the first
        // rows that pass, or else fresh rows for the assertions to fail on.
        repeat(400) { rows(recycler).let { if (condition(it)) return it } }
        return rows(recycler)
    }

    private fun home(): Pair<CustomContentActivity, RecyclerView> {
        // setup() runs the activity through resume, so the home list exists before it is looked
        // up.
        val activity = Robolectric.buildActivity(CustomContentActivity::class.java).setup().get()
        return activity to activity.findViewById(R.id.home_recycler)
    }

    @Test
    fun homeTabShowsTheVersesTheDevotionalsAndTheDailyImage() {
        val server = DevotionalsPhotosServer()
        serve(server.url(), server::stop)
        val recycler = home().second

        // All three must hold at once, a random verse, a visible daily image and a non-empty
        // carousel, since each loads on its own.
        val rows = waitFor(recycler) { rows ->
            text(rows, R.id.random_verse_text) != null &&
                rows.any { it.findViewById<View>(R.id.daily_verse_image)?.visibility == View.VISIBLE } &&
                (rows.firstNotNullOfOrNull { it.findViewById<RecyclerView>(R.id.home_carousel) }?.adapter?.itemCount ?: 0) > 0
        }

        assertEquals("The Lord is my shepherd", text(rows, R.id.daily_verse_text))
        assertEquals("Psalm 23:1", text(rows, R.id.daily_verse_title))
        assertTrue(text(rows, R.id.random_verse_title)!!.isNotEmpty())
        val carousel = rows.firstNotNullOf { it.findViewById<RecyclerView>(R.id.home_carousel) }
        // The server's four devotionals, newest first.
        assertEquals(4, carousel.adapter!!.itemCount)
        // Lays out the nested carousel too, so its first card's title can be read.
        assertEquals("A Heart of Thanks", text(rows(carousel), R.id.titleView))
    }

    @Test
    fun articlesRowLoadsFromTheServerAtTheEndOfTheList() {
        val server = ArticlesServer()
        serve(server.url(), server::stop)
        val recycler = home().second

        // The article title may sit anywhere in a row's view tree, so each row is searched through
        // texts.
        val rows = waitFor(recycler) { rows -> rows.any { row -> "Psalm story 1" in texts(row) } }

        assertTrue(rows.any { row -> "Psalm story 1" in texts(row) })
    }

    /**
     * Collects every TextView's text under the view, depth first; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun eachCardStartsTheActivityItsListenerNames() {
        val (activity, recycler) = home()
        val started = shadowOf(activity)
        // Cleared so each tap's nextStartedActivity is that tap's own intent, not one queued
        // during setup.
        started.clearNextStartedActivities()
        /** Taps the view [id] or, with [card], the row holding it (an action card: the one titled [card]). */
        fun tap(id: Int, card: String? = null, row: Boolean = card != null): Intent {
            // Takes the first laid-out row that holds the id and, when card is given, whose action
            // title equals it.
            val found = rows(recycler).first { r ->
                r.findViewById<View>(id) != null && (card == null || text(listOf(r), R.id.home_action_title) == card)
            }
            (if (row) found else found.findViewById(id)).performClick()
            return started.nextStartedActivity
        }

        assertEquals(BibleReadingActivity::class.java.name, tap(R.id.home_footer_read).component!!.className)
        assertEquals(BookmarksNotesActivity::class.java.name, tap(R.id.home_footer_bookmarks).component!!.className)
        assertEquals(BibleAudioActivity::class.java.name, tap(R.id.home_action_title, activity.getString(R.string.home_card_audio)).component!!.className)
        // With row = true and no card, the random verse's row itself is clicked, since its
        // listener is on the row.
        assertEquals(RandomVerseActivity::class.java.name, tap(R.id.random_verse_text, row = true).component!!.className)
        assertEquals("com.belmerix.launcher3.createyourownplan.CreateYourOwnPlanActivity",
            tap(R.id.home_action_title, activity.getString(R.string.home_card_custom_plan)).component!!.className)

        // No plan in progress: the plans tab of the custom-content screen, in a new task.
        val plans = tap(R.id.home_action_title, activity.getString(R.string.home_card_reading_plan))
        assertEquals(CustomContentActivity::class.java.name, plans.component!!.className)
        // The plans tab is requested with EXTRA_TAB_DEST 1, and the flags must be exactly
        // CLEAR_TASK plus NEW_TASK.
        assertEquals(1, plans.getIntExtra("EXTRA_TAB_DEST", 0))
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, plans.flags)

        // A plan below 100 % resumes its reading.
        AppSettings.from(context).edit().putInt("LAST_READING_PLAN_ID", 7).putInt("LAST_READING_PLAN_PROGRESS", 40).commit()
        // With plan 7 stored at 40 percent progress, the same card now resumes that plan and
        // passes 7 as PLAN_ID.
        val resume = tap(R.id.home_action_title, activity.getString(R.string.home_card_reading_plan))
        assertEquals(ReadingPlanReadingActivity::class.java.name, resume.component!!.className)
        assertEquals(7, resume.getIntExtra("PLAN_ID", 0))
    }
}
