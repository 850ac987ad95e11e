/*
 * Tests the search screen against a local search server whose URL is put in the BaseUrls system
 * property. The cases: a query lists matching installed apps before web suggestions; choosing an
 * app starts it; choosing a suggestion opens a web search and adds it to the history shown for an
 * empty query; an empty query with no history shows the empty state and an article feed; and voice
 * search passes its first result on as the query. setUp registers one launchable app with the
 * package manager shadow. open() goes through LauncherSearchActivity.start, and rows() polls until
 * the worker-thread filter has answered.
 */
package com.belmerix.launcher3.search

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.search.SearchServer

@RunWith(RobolectricTestRunner::class)
class LauncherSearchActivityTest {
    private lateinit var server: SearchServer
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The one fake launchable app; its label "Psalm Player" matches the query "psalm".
     */
    private val psalmApp = ComponentName("org.example.psalms", "org.example.psalms.MainActivity")

    @Before
    fun setUp() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        server = SearchServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(psalmApp)
        // The MAIN/LAUNCHER filter makes the activity count as a launchable app. Both the
        // application and activity labels are set to the same text.
        pm.addIntentFilterForActivity(psalmApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        pm.getInternalMutablePackageInfo(psalmApp.packageName).applicationInfo!!.nonLocalizedLabel = "Psalm Player"
        pm.getInternalMutablePackageInfo(psalmApp.packageName).activities!![0].nonLocalizedLabel = "Psalm Player"
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    /** Starts the screen with the intent LauncherSearchActivity.start builds for its callers. */
    private fun open(query: String?): LauncherSearchActivity {
        // A plain activity stands in as the caller. Robolectric records the intent start() issues
        // instead of opening the screen, so the intent is taken from the caller's shadow and used
        // to build the screen.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LauncherSearchActivity.start(caller, query, false, "search_bar")
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(LauncherSearchActivity::class.java, intent).setup().get()
    }

    /** The rows' titles once the filter (on its worker thread) has answered. */
    private fun rows(list: ListView, expected: Int): List<String> {
        // Up to 200 rounds of idling plus a 20 ms sleep, about 4 seconds, so results posted from
        // the worker thread reach the adapter. return@repeat ends only the current round: once the
        // count is reached, the remaining rounds idle without sleeping.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter.count >= expected) return@repeat
            Thread.sleep(20)
        }
        // Each item is read as a Cursor; its suggest_text_1 column is the row's title.
        return (0 until list.adapter.count).map {
            val row = list.adapter.getItem(it) as Cursor
            row.getString(row.getColumnIndexOrThrow("suggest_text_1"))
        }
    }

    @Test
    fun queryListsMatchingAppsThenWebSuggestions() {
        val activity = open("psalm")
        val list = activity.findViewById<ListView>(R.id.search_suggestions)
        // The app row comes first, then the server's two suggestions for "psalm", in that order.
        assertEquals(listOf("Psalm Player", "psalm 23", "psalm 91"), rows(list, 3))
    }

    @Test
    fun choosingAnAppStartsIt() {
        val activity = open("psalm")
        val list = activity.findViewById<ListView>(R.id.search_suggestions)
        rows(list, 3)
        // Position 0 is the app row, and its click must start the registered component.
        list.performItemClick(null, 0, 0)
        assertEquals(psalmApp, shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun choosingASuggestionOpensTheWebSearchAndRemembersIt() {
        val activity = open("psalm")
        val list = activity.findViewById<ListView>(R.id.search_suggestions)
        rows(list, 3)
        // Position 1 is "psalm 23", the first web suggestion. In the expected URL, the space is
        // encoded as %20.
        list.performItemClick(null, 1, 1)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://www.google.com/search?q=psalm%2023", web.dataString)

        // A fresh screen with no query lists only the chosen suggestion, not "psalm 91", which was
        // shown but not chosen.
        val again = open(null)
        assertEquals(listOf("psalm 23"), rows(again.findViewById(R.id.search_suggestions), 1))
    }

    @Test
    fun emptyQueryWithoutHistoryShowsTheEmptyState() {
        val activity = open(null)
        val list = activity.findViewById<ListView>(R.id.search_suggestions)
        // No rows ever arrive, so rows() runs all 200 rounds (about 4 s) before returning the
        // empty list.
        assertEquals(emptyList<String>(), rows(list, 1))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_empty_state).visibility)
    }

    @Test
    fun emptyStateShowsTheSearchFeedAndATapOpensTheArticle() {
        val activity = open(null)
        val feed = activity.findViewById<RecyclerView>(R.id.articles_recycler_view)
        // Waits up to 250 rounds for the feed adapter to hold at least 4 items.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((feed.adapter?.itemCount ?: 0) >= 4) return@repeat
            Thread.sleep(20)
        }
        // RecyclerView creates its child views only during layout, so it is measured and laid out
        // by hand before its children are searched.
        feed.measure(1080, 1920)
        feed.layout(0, 0, 1080, 1920)
        val first = (0 until feed.childCount).map { feed.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.article_headline)?.text == "Five psalms for a hard day" }
        first.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://articles.example/1", opened.dataString)
    }

    @Test
    fun voiceResultOpensTheSameSearch() {
        // setup() makes VoiceSearchActivity ask for speech recognition straight away. The test
        // then feeds back two results.
        val voice = Robolectric.buildActivity(VoiceSearchActivity::class.java).setup().get()
        val asked = shadowOf(voice).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        shadowOf(voice).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("psalm 91", "salm")))

        val search = shadowOf(voice).nextStartedActivity
        assertEquals(LauncherSearchActivity::class.java.name, search.component!!.className)
        // Only the first result, "psalm 91", becomes the query, and the voice activity finishes
        // after forwarding it.
        assertEquals("psalm 91", search.getStringExtra(LauncherSearchActivity.EXTRA_QUERY))
        assertEquals(true, voice.isFinishing)
    }
}
