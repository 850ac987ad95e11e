/*
 * Shows one random Bible verse at a time and lets the user pick a Bible version, change the text
 * size, share the verse or open its chapter. onCreate reads the saved version and text size from
 * preferences and wires the views. It then observes the view model's random-verse LiveData and
 * asks for the first verse. Each loaded verse becomes the adapter's only item and the current
 * verse used by sharing and chapter navigation. The Next button is disabled on click and
 * re-enabled when any result arrives.
 */
package com.belmerix.launcher3.randomverse

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.games.BibleVersion
import com.home.bible.verse.prayer.R
import com.belmerix.bible.lib.model.BibleText
import com.belmerix.bible.lib.model.BibleVersionViewModel
import com.belmerix.bible.lib.model.BibleVersionViewModelFactory
import com.belmerix.launcher3.biblereading.BibleReadingActivity

class RandomVerseActivity : com.belmerix.launcher3.util.FirebaseBaseActivity() {
    private lateinit var versionList: ArrayList<BibleVersion>

    private var adapter: app.games.VerseAdapter? = null
    /**
     * Holds this value until onCreate overwrites it from preferences; it is only used to find the
     * spinner's starting position.
     */
    private var bibleVersion = "t_kjv"
    private var fontSizeItem: MenuItem? = null
    /**
     * Stays null until the first verse arrives, so sharing and chapter navigation before then fall
     * back to empty or null values.
     */
    private var currentVerse: BibleText? = null
    private var nextButton: View? = null

    /**
     * The factory lambda runs on first access of viewModel, in onCreate, and receives the stored
     * version at that moment.
     */
    private val viewModel: BibleVersionViewModel by viewModels {
        val prefs = app.games.PreferencesHelper.from(this)
        BibleVersionViewModelFactory(
            application,
            prefs.getString("VERSION", "t_kjv")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onEvent("bible_random_verse_open");

        versionList = app.games.BibleVersionLoader.load(this)

        val prefs = app.games.PreferencesHelper.from(this)
        // The elvis fallback keeps the field non-null if the helper returns null.
        bibleVersion = prefs.getString("VERSION", "t_kjv") ?: "t_kjv"
        val textSize = prefs.getInt("TEXT_SIZE", 18)
        adapter = app.games.VerseAdapter(this, textSize)

        setContentView(R.layout.activity_random_verse)

        // Setup toolbar.
        setSupportActionBar(findViewById(com.belmerix.referrer.lib.R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Verses recycler view.
        findViewById<RecyclerView>(R.id.bibleVersesRecycler)?.run {
            // Inside run, a bare adapter means the RecyclerView's own property, so the activity's
            // field is named explicitly.
            adapter = this@RandomVerseActivity.adapter
        }

        // Bible version selection spinner.
        findViewById<Spinner>(R.id.bibleVersionSpinner)?.run {
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // Moves the drop-down so its right edge meets the screen's right edge; for example, a
            // 1080 px screen and a 400 px drop-down give an offset of 680.
            dropDownHorizontalOffset = screenWidth - dropDownWidth

            val versionListAdapter = app.games.BibleVersionAdapter(
                this@RandomVerseActivity, android.R.layout.simple_list_item_1, versionList)
            versionListAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
            adapter = versionListAdapter

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // The first onItemSelected callback comes from the spinner setting itself up, not
                // from the user, and this flag consumes it.
                private var initialSelection = true

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    // Ignore.
                }

                override fun onItemSelected(
                    adapterView: AdapterView<*>, selectedView: View?, position: Int, id: Long) {
                    // On the first callback the spinner moves to the saved version, or to position
                    // 0 if that id is absent. It then returns without calling the view model,
                    // which already got the stored version from the factory.
                    if (initialSelection) {
                        initialSelection = false
                        val versions = versionList
                        var versionPos = -1
                        for ((index, version) in versions.withIndex()) {
                            if (version.id == bibleVersion) {
                                versionPos = index
                                break
                            }
                        }

                        if (versionPos > -1) {
                            setSelection(versionPos)
                        } else {
                            setSelection(0)
                        }
                        return
                    }

                    // A later selection switches the view model's version, and the new verse
                    // reaches the observer registered below.
                    val listItem = adapterView.getItemAtPosition(position) as BibleVersion
                    viewModel.updateBibleVersion(listItem.id)
                }
            }
        }

        findViewById<View>(R.id.goToChapter)?.setOnClickListener {
            onGoToChapterClicked(it)
        }

        findViewById<View>(R.id.shareVerseButton)?.setOnClickListener {
            onShareClicked(it)
        }

        findViewById<View>(R.id.nextRandomVerse)?.apply {
            setOnClickListener {
                onNextClicked(it)
            }
            nextButton = this
        }

        // Every emission, null included, goes through onVerseLoaded. That method re-enables the
        // Next button.
        viewModel.randomBibleVerseText.observe(this) {
            onVerseLoaded(it)
        }

        // This request is made after the observer is registered, so the first verse is delivered
        // to it.
        viewModel.setRandomVerseRequest()
    }

    /**
     * A null result leaves the title, the current verse and the list unchanged but still
     * re-enables Next, so a failed load does not lock the button.
     */
    private fun onVerseLoaded(text: BibleText?) {
        text?.let {
            title = text.getTitle(this)
            currentVerse = text
            adapter?.items = listOf(text)
        }
        nextButton?.isEnabled = true
    }

    private fun onNextClicked(view: View) {
        // The button stays disabled until onVerseLoaded runs, so repeated taps cannot stack
        // requests.
        view.isEnabled = false
        viewModel.setRandomVerseRequest()
    }

    private fun onGoToChapterClicked(view: View) {
        openBibleReading()
    }

    private fun onShareClicked(view: View) {
        shareVerse()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.bible_reading_menu, menu)
        fontSizeItem = menu.findItem(R.id.font_size_item)

        // The menu resource is shared, so its compare item is removed for this screen.
        menu.removeItem(R.id.bible_compare_item)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The value stays -1 when there is no submenu or the stored position is outside 0..4. The
        // itemId > 0 check below then leaves every item unchecked.
        var itemId = -1
        fontSizeItem?.subMenu?.run {
            val prefs = app.games.PreferencesHelper.from(this@RandomVerseActivity)
            val pos = prefs.getInt("TEXT_SIZE_POS", 1)
            // Positions follow the order written in onOptionsItemSelected; for example, stored
            // position 3 checks font_size_large, which sets size 22.
            itemId = when (pos) {
                0 -> R.id.font_size_xsmall
                1 -> R.id.font_size_small
                2 -> R.id.font_size_normal
                3 -> R.id.font_size_large
                4 -> R.id.font_size_xlarge
                else -> -1
            }
        }

        if (itemId > 0) {
            fontSizeItem?.subMenu?.findItem(itemId)?.isChecked = true
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow behaves like Back.
            android.R.id.home -> onBackPressed()

            // Each size branch saves a matching pair: TEXT_SIZE feeds the adapter in onCreate and
            // TEXT_SIZE_POS feeds onPrepareOptionsMenu. Sizes 14, 16, 18, 22 and 26 map to
            // positions 0 through 4.
            R.id.font_size_xsmall -> {
                item.isChecked = true
                adapter?.textSize = 14
                app.games.PreferencesHelper.from(this).edit()
                    .putInt("TEXT_SIZE", 14)
                    .putInt("TEXT_SIZE_POS", 0)
                    .apply()
            }

            R.id.font_size_small -> {
                item.isChecked = true
                adapter?.textSize = 16
                app.games.PreferencesHelper.from(this).edit()
                    .putInt("TEXT_SIZE", 16)
                    .putInt("TEXT_SIZE_POS", 1)
                    .apply()
            }

            R.id.font_size_normal -> {
                item.isChecked = true
                adapter?.textSize = 18
                app.games.PreferencesHelper.from(this).edit()
                    .putInt("TEXT_SIZE", 18)
                    .putInt("TEXT_SIZE_POS", 2)
                    .apply()
            }

            R.id.font_size_large -> {
                item.isChecked = true
                adapter?.textSize = 22
                app.games.PreferencesHelper.from(this).edit()
                    .putInt("TEXT_SIZE", 22)
                    .putInt("TEXT_SIZE_POS", 3)
                    .apply()
            }

            R.id.font_size_xlarge -> {
                item.isChecked = true
                adapter?.textSize = 26
                app.games.PreferencesHelper.from(this).edit()
                    .putInt("TEXT_SIZE", 26)
                    .putInt("TEXT_SIZE_POS", 4)
                    .apply()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Handled items report true; unmatched items were already passed to super.
        return true
    }

    private fun openBibleReading() {
        val intent = Intent(this, BibleReadingActivity::class.java)
        // BOOK and CHAPTER are put as null if no verse has loaded yet, while VERSE falls back to
        // 0.
        intent.putExtra("BOOK", currentVerse?.book)
        intent.putExtra("CHAPTER", currentVerse?.chapter)
        intent.putExtra("VERSE", currentVerse?.verse ?: 0)
        // The reading screen starts in a new task that replaces the current one, so this activity
        // is not left on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun shareVerse() {
        // Subject and body become empty strings when no verse has loaded.
        val subject = currentVerse?.getTitle(this) ?: ""
        val body = currentVerse?.text ?: ""
        app.games.ShareDialogHelper(this).share(subject, body)
    }
}
