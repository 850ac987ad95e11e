/*
 * Shows news topics as swipeable tabs. A ViewPager2 backed by TopicPagerAdapter holds one
 * TopStoriesFragment per topic, and TabLayoutMediator labels each tab from that adapter. Topics
 * come from the view model's LiveData, observed once in onCreate, and each emission replaces the
 * adapter's list. The custom tab helper is bound in onStart, unbound in onStop and dropped in
 * onDestroy. An article carried by the launching intent or a later one opens TopStoryActivity
 * straight away.
 */
package com.belmerix.launcher3.news

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.games.AppLogger
import app.games.CustomTabActivityHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.news.model.TopStoriesArticle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@Keep
class TopStoriesActivity : InjectableFeatureActivity() {

    private val viewModel: TopStoriesViewModel by viewModels()

    private var customTabActivityHelper: CustomTabActivityHelper? = CustomTabActivityHelper()

    private var pagerAdapter: TopicPagerAdapter? = null

    override fun getScreenName(): String {
        return "top_stories"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logger.debug("onCreate: ")
        // The adapter must exist before the mediator's tab callback runs, because that callback
        // dereferences it with !!.
        pagerAdapter = TopicPagerAdapter(this)
        setContentView(R.layout.activity_top_stories)
        val viewPager = findViewById<ViewPager2>(R.id.view_pager).apply {
            adapter = pagerAdapter
        }

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // Hyphens in topic names become spaces in tab labels, e.g. "world-news" shows as "world
        // news".
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = pagerAdapter!!.getTopic(position).replace(Regex("-"), " ")
        }.attach()
        loadTopics()
        handleIntent(intent)
    }

    override fun onDestroy() {
        AppLogger.logger.debug("onDestroy: ")
        // onStart and onStop dereference this helper with !!, so neither may run after it is
        // cleared.
        customTabActivityHelper = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        AppLogger.logger.debug("onStart: ")
        customTabActivityHelper!!.bind(this)
    }

    override fun onStop() {
        AppLogger.logger.debug("onStop: ")
        customTabActivityHelper!!.unbind(this)
        super.onStop()
    }

    private fun handleIntent(intent: Intent?) {
        AppLogger.logger.debug("handleIntent: ")
        if (intent != null) {
            // Runs for the launching intent and for any delivered through onNewIntent; without the
            // article extra it does nothing.
            val  article = intent.getParcelableExtra<TopStoriesArticle?>(EXTRA_TOP_STORY_ARTICLE)
            if (article != null) {
                TopStoryActivity.start(this, article)
            }
        }
    }

    private fun loadTopics() {
        AppLogger.logger.debug("loadTopics: ")
        getViewModel().topics.observe(this) { topics ->
            AppLogger.logger.debug("loadTopics: topics = [$topics]")
            pagerAdapter?.setTopics(topics)
        }
    }

    /**
     * Holds no pages until setTopics is called, because topics starts null.
     */
    class TopicPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        private var topics: List<String>? = null

        override fun createFragment(position: Int): TopStoriesFragment {
            // Called only for positions below itemCount, so topics is non-null here.
            return TopStoriesFragment.newInstance(topics!![position])
        }

        fun getTopic(position: Int): String {
            // Positions past the list fall back to the number as text, e.g. position 3 with two
            // topics gives "3". Within range, topics is non-null because itemCount is 0 while it
            // is null.
            return if (position < itemCount) topics!![position] else position.toString()
        }

        fun setTopics(topics: List<String>?) {
            this.topics = topics
            // Rebuilds every page. The attached mediator follows adapter changes and relabels the
            // tabs.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return if (topics != null) topics!!.size else 0
        }

    }

    /**
     * Sets the JVM method name to topStoriesViewModel; Kotlin callers still use getViewModel().
     */
    @JvmName("topStoriesViewModel")
    private fun getViewModel() = viewModel

    companion object {

        /**
         * Intent extra key holding a parcelable TopStoriesArticle, read by handleIntent.
         */
        const val EXTRA_TOP_STORY_ARTICLE = "top_story_article"

    }
}
