/*
 * Builds the home screen as one RecyclerView fed by a ConcatAdapter of three ad-wrapped sections:
 * a daily-verse block, a fixed list of home items, and an article feed that loads from a scroll
 * listener. Three view models supply data through LiveData observed in onViewCreated. Devotionals
 * fill the carousel, random verses go into the home items, and the daily image bitmap and path go
 * to the verse block and to sharing. onResume refreshes the audio description, the daily verse
 * text, the daily image and, if none are held yet, the devotionals, and it may preload an
 * activity-open ad. HomeListener callbacks from the item adapters turn taps into activity
 * launches.
 */
package com.belmerix.launcher3.home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.android.launcher3.databinding.ItemCustomFixedSizeLayoutBinding
import com.home.bible.verse.prayer.R
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.bible.lib.model.BibleText
import com.belmerix.bible.lib.model.BibleVersionViewModel
import com.belmerix.bible.lib.model.BibleVersionViewModelFactory
import com.belmerix.launcher3.BibleFragment
import com.belmerix.launcher3.audio.storage.AudioStorage
import com.belmerix.launcher3.audio.ui.BibleAudioActivity
import com.belmerix.launcher3.biblereading.BibleReadingActivity
import com.belmerix.launcher3.config.LauncherServerValues
import com.belmerix.launcher3.createyourownplan.CreateYourOwnPlanActivity
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.launcher3.dailyimage.DailyImageViewModel
import com.belmerix.launcher3.devotionals.DevotionalArticle
import com.belmerix.launcher3.devotionals.DevotionalArticleActivity
import com.belmerix.launcher3.devotionals.DevotionalListActivity
import com.belmerix.launcher3.devotionals.DevotionalsListViewModel
import com.belmerix.launcher3.randomverse.RandomVerseActivity
import com.belmerix.launcher3.readingplans.ReadingPlanReadingActivity
import com.belmerix.launcher3.versegroups.BookmarksNotesActivity
import com.belmerix.spoco.util.ArticlesHelper
import app.games.ActionItems
import app.games.AppLogger
import app.games.NetworkUtils
import app.games.MobileWebArticlesAdapter as ArticlesAdapter
import app.games.CarouselAdapterListener
import app.games.CarouselEntry
import app.games.CarouselItem
import app.games.DailyVerseItem
import app.games.DividerItem
import app.games.EndlessScrollListener
import app.games.FooterItem
import app.games.HomeItem
import app.games.HomeItemsAdapter
import app.games.HomeListener
import app.games.ImageLoaders
import app.games.ShareDialogHelper
import app.games.SpacerItem
import app.games.SpacingItemDecoration
import app.games.TitleItem
import app.games.ViewModelFactories
import app.games.dpToPx

class HomeFragment : BibleFragment(), HomeListener {

    /**
     * The factory runs only when the view model is first created for this fragment, so the version
     * read from settings at that moment is the one used, with "t_kjv" when no "VERSION" key is
     * stored.
     */
    private val bibleVersionViewModel: BibleVersionViewModel by viewModels {
        BibleVersionViewModelFactory(
            requireActivity().application,
            settings.getString("VERSION", "t_kjv")
        )
    }

    private val devotionalsListViewModel: DevotionalsListViewModel by viewModels {
        ViewModelFactories.devotionalsListFactory(
            requireActivity().applicationContext,
            "bible_home_fragment"
        )
    }

    private val dailyImageViewModel: DailyImageViewModel by viewModels {
        ViewModelFactories.dailyImageFactory(
            requireActivity().applicationContext
        )
    }

    /**
     * Holds at most five articles because applyArticles keeps only the first five. Carousel
     * position i maps to element i here. It stays null until the first non-null devotionals
     * emission.
     */
    private var devotionalArticles: List<DevotionalArticle>? = null
    /**
     * Set from the daily image view model; when it is non-null, shareVerse attaches this image.
     */
    private var imagePath: String? = null

    private val carouselListener = object : CarouselAdapterListener {
        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
            return ItemCustomFixedSizeLayoutBinding.inflate(layoutInflater, parent, false)
        }

        // Here i is the carousel position. The click lookup uses getOrNull, so a null list or a
        // position past the end does nothing instead of throwing.
        override fun bind(binding: ViewBinding, item: CarouselEntry, i: Int) {
            // Bindings of any other type are ignored; createBinding above only produces this type.
            if (binding !is ItemCustomFixedSizeLayoutBinding) return

            val imageView = binding.imageView
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // Image loading starts only when the entry has an image.
            item.image?.let { ImageLoaders.loadInto(imageView, item, com.belmerix.common_library.R.drawable.ic_placeholder_loading) }
            imageView.setOnClickListener { devotionalArticles?.getOrNull(i)?.let(::openDevotional) }
            item.title?.let { binding.titleView.text = it }
        }
    }

    /**
     * Ad unit ids are resolved lazily because getString needs an attached context. The medium unit
     * serves the home items and the articles, and the banner unit serves the daily verse block.
     */
    private val nativeAdUnit by lazy { getString(R.string.native_custom_content_activity) }
    private val nativeBannerAdUnit by lazy { getString(R.string.native_banner_custom_content_activity) }

    /**
     * A fixed two-item section holding the verse card and a footer. Verse text and image are
     * pushed in later through setDailyVerse and setVerseImage.
     */
    private val dailyVerseAdapter: HomeItemsAdapter by lazy {
        HomeItemsAdapter(requireActivity(), settings, this).apply {
            setItems(
                listOf(
                    DailyVerseItem(),
                    FooterItem()
                )
            )
        }
    }

    /**
     * The lambdas defer the activity, adapter and ad unit lookups until the delegate is first
     * read, which happens in onViewCreated; this section uses the Banner ad binding.
     */
    private val dailyVerseRecyclerAdapter by MaxRecyclerAdapterLazy(
        { requireActivity() },
        { dailyVerseAdapter },
        { nativeBannerAdUnit },
        HomeFragmentDailyVerseAdapterWrapperClosure5,
        MaxNativeAdViewBindings.Banner().build(),
        HomeFragmentDailyVerseAdapterWrapperClosure6
    )

    /**
     * The audio description is computed once here and decides which listening title and subtitle
     * are built. After that, only setAudioItems receives a fresh description.
     */
    private val homeItemsAdapter: HomeItemsAdapter by lazy {
        HomeItemsAdapter(requireActivity(), settings, this).apply {
            setItems(buildHomeItems(AudioStorage.buildDescription(settings, resources)))
        }
    }

    /**
     * The order of this list is the on-screen order of the home section. For example, an empty
     * audioDescription gives the start-listening title and subtitle, while any non-empty one gives
     * the continue-listening pair.
     */
    private fun buildHomeItems(audioDescription: String): List<HomeItem> {
        return listOf(
            // Header + Carousel
            TitleItem(getString(R.string.welcome_back_title)),
            SpacerItem(),
            TitleItem(getString(R.string.devotional_carousel_title), getString(R.string.devotional_sub_header)),
            CarouselItem(carouselListener),

            // Daily Audio + Reading Plan
            TitleItem(
                getString(if (audioDescription.isNotEmpty()) R.string.continue_listening else R.string.start_listening),
                getString(if (audioDescription.isNotEmpty()) R.string.continue_listening_subtitle else R.string.start_listening_subtitle)
            ),
            ActionItems.Audio(),
            TitleItem(getString(R.string.keep_going_title), getString(R.string.keep_going_subtitle)),
            ActionItems.ReadingPlan(),

            // Bookmarks and Notes
            TitleItem(getString(R.string.bookmarks_and_notes)),
            DividerItem(),

            // Inspiration + Create Custom Reading Plan
            TitleItem(getString(R.string.get_inspired_title), getString(R.string.get_inspired_subtitle)),
            ActionItems.Inspiration(),
            TitleItem(getString(R.string.create_custom_plan_title)),
            ActionItems.CustomPlan(),
            FooterItem(),
        )
    }

    /**
     * Uses the same wrapping with the Medium ad binding. This is the only wrapper that
     * onDestroyView destroys.
     */
    private val homeItemsRecyclerAdapter by MaxRecyclerAdapterLazy(
        { requireActivity() },
        { homeItemsAdapter },
        { nativeAdUnit },
        HomeFragmentHomeItemsAdapterWrapperClosure5,
        MaxNativeAdViewBindings.Medium().build(),
        HomeFragmentHomeItemsAdapterWrapperClosure6
    )

    private val articlesAdapter: ArticlesAdapter by lazy {
        ArticlesAdapter(requireActivity(), "bible_home_fragment")
    }

    private val articlesRecyclerAdapter by MaxRecyclerAdapterLazy(
        { requireActivity() },
        { articlesAdapter },
        { nativeAdUnit },
        HomeFragmentArticlesAdapterWrapperClosure5,
        MaxNativeAdViewBindings.Medium().build(),
        HomeFragmentArticlesAdapterWrapperClosure6
    )

    /**
     * Requests four articles only while the feed adapter is empty, so scroll events after items
     * have arrived trigger no further reloads. The result is true in every case.
     */
    private fun loadArticlesIfEmpty(): Boolean {
        if (articlesAdapter.itemCount == 0) {
            ArticlesHelper(
                requireActivity(),
                articlesAdapter,
                "bible_home_fragment"
            ).reload(4)
        }
        return true
    }

    /**
     * A null emission leaves the stored articles and the carousel untouched. A non-null list is
     * cut to its first five, so eight articles give five carousel entries.
     */
    private fun applyArticles(list: List<DevotionalArticle>?) {
        if (list != null) {
            this.devotionalArticles = list.take(5)
            updateDevotionals()
        }
    }

    /**
     * A null verse result is ignored, so the previous verse stays shown.
     */
    private fun showRandomVerse(text: BibleText?) {
        text?.let {
            homeItemsAdapter.setRandomVerse(it.text, it.getTitle(requireActivity()))
        }
    }

    /**
     * A null bitmap is passed on as a null drawable rather than being skipped.
     */
    private fun showVerseImage(bitmap: Bitmap?) {
        dailyVerseAdapter.setVerseImage(bitmap?.let { BitmapDrawable(resources, it) })
    }

    private fun onImagePathChanged(it: String?) {
        imagePath = it
    }

    private fun updateAudioItems() {
        homeItemsAdapter.setAudioItems(AudioStorage.buildDescription(settings, resources))
    }

    /**
     * A null or empty list does not clear the carousel. Entries keep list order, so carousel
     * positions match indices in devotionalArticles for the click lookup in bind.
     */
    private fun updateDevotionals() {
        val source = devotionalArticles
        if (!source.isNullOrEmpty()) {
            homeItemsAdapter.setCarouselItems(source.map { CarouselEntry(it.image, it.headline) })
        }
    }

    /**
     * When shouldUpdateImage returns true for the current online state, a new image is fetched
     * into the files directory. Otherwise the local image is loaded, but only when no bitmap is
     * held yet. Exceptions are logged and swallowed so that onResume carries on.
     */
    private fun refreshDailyImage() {
        try {
            when {
                dailyImageViewModel.shouldUpdateImage(NetworkUtils.isOnline(requireActivity())) -> {
                    dailyImageViewModel.updateDailyVerseImage(requireActivity().filesDir?.toString())
                }
                dailyImageViewModel.bitmapLiveData.value == null -> {
                    dailyImageViewModel.getLocalImage()
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    /**
     * Arguments set by createWithVerse take precedence. Each field falls back on its own, first to
     * the stored settings value and then to the library default string.
     */
    private fun bindDailyVerse() {
        dailyVerseAdapter.setDailyVerse(
            arguments?.getString(EXTRA_VERSE_TITLE)
                ?: settings.getString(
                    "DAILY_VERSE_SOURCE",
                    getString(com.belmerix.common_library.R.string.default_verse_source)
                ),
            arguments?.getString(EXTRA_VERSE_TEXT)
                ?: settings.getString(
                    "DAILY_VERSE_TEXT",
                    getString(com.belmerix.common_library.R.string.default_verse_text)
                )
        )
    }

    /**
     * The book and chapter come from the most recent entry in audio storage, and loadRecent is
     * called once for each field. The finished intent is handed to ActivityOpenAdActivity together
     * with the audio title and the audio launcher icon.
     */
    override fun openAudioPlayer(audioTitle: String) {
        val storage = AudioStorage.getInstance(requireActivity())
        val intent =
                BibleAudioActivity.createIntent(
                        requireActivity(),
                    storage.loadRecent(requireActivity())
                        .book,
                    storage.loadRecent(requireActivity())
                        .chapter
                )

        ActivityOpenAdActivity.start(
            requireActivity(),
            intent,
            "bible_home_fragment",
            audioTitle,
            BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_audio)
        )
    }

    /**
     * Resumes the last plan only when a plan id is stored and progress is below 100. For example,
     * id 7 with progress 40 opens that plan, while id 0 or progress 100 opens
     * CustomContentActivity at tab 1 in a new task that replaces the current one.
     */
    override fun openReadingPlan() {
        val planId = settings.getInt("LAST_READING_PLAN_ID", 0)
        val progress = settings.getInt("LAST_READING_PLAN_PROGRESS", 0)
        if (planId != 0 && progress < 100) {
            startActivity(
                Intent(requireActivity(), ReadingPlanReadingActivity::class.java)
                    .putExtra("PLAN_ID", planId)
            )
        } else {
            startActivity(
                Intent(requireActivity(), CustomContentActivity::class.java)
                    .putExtra(
                        "EXTRA_TAB_DEST",
                        1
                    )
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * Nothing is shared when either the title or the text is null or empty. With a known image
     * path the image is attached; otherwise only the text is shared.
     */
    override fun shareVerse(title: String?, text: String?) {
        if (!title.isNullOrEmpty() && !text.isNullOrEmpty()) {
            imagePath?.let {
                ShareDialogHelper(requireActivity()).shareWithImage(title, text, it)
            } ?: run {
                ShareDialogHelper(requireActivity()).share(title, text)
            }
        }
    }

    override fun openBibleReading() {
        startActivity(Intent(requireActivity(), BibleReadingActivity::class.java))
    }

    /**
     * With an article, two activities start so that the article opens with the devotional list
     * beneath it in the back stack. With null, only the list opens.
     */
    fun openDevotional(article: DevotionalArticle?) {
        article?.let {
            requireActivity().startActivities(
                arrayOf(
                    Intent(requireActivity(), DevotionalListActivity::class.java),
                    Intent(requireActivity(), DevotionalArticleActivity::class.java)
                        .putExtra("devotional_article", article)
                )
            )
        } ?: run {
            startActivity(Intent(requireActivity(), DevotionalListActivity::class.java))
        }
    }

    override fun openCreatePlan() {
        startActivity(Intent(requireActivity(), CreateYourOwnPlanActivity::class.java))
    }

    override fun openBookmarks() {
        startActivity(Intent(requireActivity(), BookmarksNotesActivity::class.java))
    }

    override fun refreshRandomVerse() = bibleVersionViewModel.setRandomVerseRequest()

    override fun openRandomVerse() =
        startActivity(Intent(requireActivity(), RandomVerseActivity::class.java))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    /**
     * Isolated view types keep the sections' view type ids from colliding. Ads are loaded on each
     * wrapper before the concat adapter is attached, and the sections appear in the order daily
     * verse, home items, articles.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.home_recycler).apply {
            val adaptersConfig =
                ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build()
            val adapters =
                arrayOf(
                    dailyVerseRecyclerAdapter.apply { loadAds() },
                    homeItemsRecyclerAdapter.apply { loadAds() },
                    articlesRecyclerAdapter.apply { loadAds() }
                )
            val concatAdapter = ConcatAdapter(adaptersConfig, *adapters)

            addItemDecoration(
                SpacingItemDecoration(16.dpToPx())
            )
            addItemDecoration(
                ConcatInsets(
                    concatAdapter,
                    16.dpToPx(), 0.dpToPx()
                )
            )
            // Every scroll-driven load goes through loadArticlesIfEmpty, so the feed only reloads
            // while it is empty.
            addOnScrollListener(EndlessScrollListener(this) { loadArticlesIfEmpty() })
            this.adapter = concatAdapter
        }

        // Observers are tied to viewLifecycleOwner and stop when the view is destroyed. The random
        // verse is requested right after its observer is registered, so the first result reaches
        // showRandomVerse.
        with(devotionalsListViewModel) {
            devotionals.observe(viewLifecycleOwner) { applyArticles(it) }
        }
        with(bibleVersionViewModel) {
            randomBibleVerseText.observe(viewLifecycleOwner) { showRandomVerse(it) }
            setRandomVerseRequest()
        }
        with(dailyImageViewModel) {
            bitmapLiveData.observe(viewLifecycleOwner) { showVerseImage(it) }
            imageUrlLiveData.observe(viewLifecycleOwner) { onImagePathChanged(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        updateAudioItems()
        bindDailyVerse()
        refreshDailyImage()
        // Devotionals are fetched only while none are held.
        if (devotionalArticles.isNullOrEmpty()) {
            devotionalsListViewModel.updateDevotionals()
        }
        // The activity-open ad is preloaded only when the server configuration enables it.
        if (LauncherServerValues.isActivityOpenAdEnabled(requireActivity())) {
            ActivityOpenAdActivity.loadAd(
                requireActivity(),
                getString(R.string.native_activity_open)
            )
        }
    }

    /**
     * Clears the activity-open ad state and releases the home items ad wrapper when the view goes
     * away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ActivityOpenAdActivity.destroy()
        homeItemsRecyclerAdapter.destroy()
    }

    companion object {
        const val EXTRA_VERSE_TITLE = "EXTRA_VERSE_TITLE"
        const val EXTRA_VERSE_TEXT = "EXTRA_VERSE_TEXT"

        fun create(): HomeFragment {
            return HomeFragment()
        }

        /**
         * The title and text are stored as arguments, which bindDailyVerse prefers over the saved
         * daily verse.
         */
        fun createWithVerse(title: String, text: String): HomeFragment {
            return HomeFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_VERSE_TITLE, title)
                    putString(EXTRA_VERSE_TEXT, text)
                }
            }
        }
    }

}
