/*
 * Binds home list rows in a Robolectric activity and clicks their views, checking which
 * HomeListener method each click reaches. The listener appends one string per call, with its
 * arguments, to calls. Each test then compares the whole ordered list at once.
 */
package app.games

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.home.bible.verse.prayer.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeItemsAdapterTest {

    private val calls = mutableListOf<String>()
    /**
     * Each entry names the call and its arguments; shareVerse joins title and text with a bar.
     */
    private val listener = object : HomeListener {
        override fun openAudioPlayer(audioTitle: String) { calls += "audio:$audioTitle" }
        override fun openReadingPlan() { calls += "plan" }
        override fun shareVerse(title: String?, text: String?) { calls += "share:$title|$text" }
        override fun openBibleReading() { calls += "read" }
        override fun openCreatePlan() { calls += "create" }
        override fun openBookmarks() { calls += "bookmarks" }
        override fun refreshRandomVerse() { calls += "refresh" }
        override fun openRandomVerse() { calls += "random" }
    }
    private lateinit var activity: Activity
    private lateinit var adapter: HomeItemsAdapter

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is applied before the adapter is created, so every row inflated later uses it.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        adapter = HomeItemsAdapter(activity, AppSettings.getInstance(activity), listener)
    }

    /**
     * Makes a fresh holder of the position's view type under a throwaway parent and binds it. Each
     * call gives a new view, so a row's clicks act on that view alone.
     */
    private fun row(position: Int): View {
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun dailyVerseRowShowsTheVerseAndItsButtonsShareAndRead() {
        adapter.setItems(listOf(DailyVerseItem(), FooterItem()))
        adapter.setDailyVerse("John 3:16", "For God so loved the world")

        val verse = row(0)
        assertEquals("John 3:16", verse.findViewById<TextView>(R.id.daily_verse_title).text.toString())
        assertEquals("For God so loved the world", verse.findViewById<TextView>(R.id.daily_verse_text).text.toString())
        verse.findViewById<View>(R.id.daily_verse_share).performClick()
        // A click on the row itself, not on one of its buttons, opens the reading.
        verse.performClick()
        row(1).findViewById<View>(R.id.home_footer_bookmarks).performClick()

        assertEquals(listOf("share:John 3:16|For God so loved the world", "read", "bookmarks"), calls)
    }

    @Test
    fun eachActionCardCallsItsJob() {
        adapter.setItems(
            listOf(ActionItems.Audio(), ActionItems.ReadingPlan(), ActionItems.Inspiration(), ActionItems.CustomPlan())
        )
        adapter.setAudioItems("Psalms 23")
        // The text comes first and the reference second, yet the share call below receives the
        // reference as its title.
        adapter.setRandomVerse("The Lord is my shepherd", "Psalms 23:1")

        row(0).performClick()
        row(1).performClick()
        // Kept in a variable because three clicks go to the same bound view.
        val random = row(2)
        random.performClick()
        random.findViewById<View>(R.id.random_verse_refresh).performClick()
        random.findViewById<View>(R.id.random_verse_share).performClick()
        row(3).performClick()

        assertEquals(
            listOf("audio:Psalms 23", "plan", "random", "refresh", "share:Psalms 23:1|The Lord is my shepherd", "create"),
            calls
        )
    }

    @Test
    fun audioCardWithoutRecentChapterOffersToStart() {
        adapter.setItems(listOf(ActionItems.Audio()))
        // An empty recent chapter takes the start path.
        adapter.setAudioItems("")

        val card = row(0)
        card.performClick()

        val start = activity.getString(R.string.home_card_audio_start)
        assertEquals(start, card.findViewById<TextView>(R.id.home_action_subtitle).text.toString())
        // The start string is both shown and passed on as the audio title.
        assertEquals(listOf("audio:$start"), calls)
    }
}
