package com.belmerix.apps.cpa.ui

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.games.AppLogger
import com.google.android.material.tabs.TabLayout
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.spoco.lib.R
import dagger.hilt.android.AndroidEntryPoint
import io.github.inflationx.viewpump.ViewPumpContextWrapper

@AndroidEntryPoint
class TabbedMarketActivity: Hilt_TabbedMarketActivity() {

    companion object

   private val viewModel : TabbedMarketViewModel by viewModels()
   private var pagerAdapter : MarketPagerAdapter? = null
    private val categoriesByParent = HashMap<String, MutableList<CpaOffersCategory>>()

    private fun observeCategories(){
        val allCategoriesObserver = viewModel.getAllCpaCategories()
        allCategoriesObserver.observe(this, Observer {
            it.getOrNull()?.let { response->
                if (response.isSuccessful && response.body()?.isNotEmpty() == true){
                    response.body()?.forEach {
                        val parentName = it.parentName
                        // Categories with a null parentName are dropped; the rest are appended to
                        // their parent's list in response order, creating the list on first sight.
                        if (parentName!=null) categoriesByParent[parentName] = categoriesByParent[parentName]?.apply { add(it) }?: mutableListOf(it)
                    }
                    // Promotion runs after grouping, so "Top Games" moves to index 0 of the
                    // complete Games list; a missing parent or absent name leaves the list
                    // unchanged.
                    promoteCategory(categoriesByParent["Games"], "Top Games")
                    promoteCategory(categoriesByParent["Apps"], "Top Apps")
                    // Fragments for pages 1 and 2 read categoriesByParent when created; a fragment
                    // created before this point was given an empty list.
                    pagerAdapter?.notifyDataSetChanged()
                }
                else AppLogger.logger.error("loadCategories: error. ${response.errorBody()?.string()}")
            }
            // Observer removes itself after the first emission, so categories are grouped only
            // once and a later emission cannot append duplicates to categoriesByParent.
            allCategoriesObserver.removeObservers(this)
        })
    }

    /**
     * Keeps the tab strip in step with swipes; TabSelectionListener handles the reverse direction.
     */
    private class PageChangeListener(private val tabLayout: TabLayout) : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            tabLayout.getTabAt(position)?.select()
        }
    }


    private class TabSelectionListener(private val pager : ViewPager2) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab ?: return
            pager.setCurrentItem(tab.position, true)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            //nothing special.
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            //nothing special.
        }

    }


    //moves the last category with the given name to the front of the list.
    private fun promoteCategory(categories: MutableList<CpaOffersCategory>?, categoryName: String){
        categories ?: return
        if (categories.isEmpty()) return

        // Scans from the end so the last matching entry is the one moved, e.g. names [A, T, B, T]
        // become [T, A, T, B].
        for (w in categories.indices.reversed()) {
            if (categoryName == categories[w].name) {
                categories.apply {
                    add(0, removeAt(w))
                }
                // Without the break, the shifted indices would let a second match be moved too.
                break //we promoted the category, we can quit the loop iteration.
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEvent("market_open", null)

        //instantiate the adapter that will create fragments for each tab that the user selects.
        pagerAdapter = MarketPagerAdapter(this)

        //set the content view.
        setContentView(R.layout.activity_tabbed_market)

        //get references to the tab layout and view pager
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        val pager = findViewById<ViewPager2>(R.id.view_pager)

        //attach listener to when the user switches pages
        pager.registerOnPageChangeCallback(PageChangeListener(tabLayout))

        //attach the adapter that creates the fragment for each tab
        pager.adapter = pagerAdapter

        //set the view pager to the page that the intent may have specified
        val fragmentIndex = intent.getIntExtra("page", 0)
        // Without smooth scroll; a "page" extra outside 0..2 is left to ViewPager2, which clamps
        // it to the item count.
        pager.setCurrentItem(fragmentIndex)

        //attach listener to when the user changes the tab.  Moves the view pager to sync
        //with the selected tab.
        tabLayout.addOnTabSelectedListener(TabSelectionListener(pager))

        //start observing categories.
        observeCategories()
    }


    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context here lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    private inner class MarketPagerAdapter(fa: FragmentActivity ) : FragmentStateAdapter(fa){

        /**
         * Fixed at three pages; createFragment must cover each index below this count.
         */
        override fun getItemCount(): Int  = 3

        // Pages 1 and 2 take new ids once the categories arrive, so they are created again with
        // them; the offers page keeps its id.
        override fun getItemId(position: Int): Long =
            if (position == 0 || categoriesByParent.isEmpty()) position.toLong() else position + 3L

        override fun containsItem(itemId: Long): Boolean =
            itemId == 0L || itemId - getItemId(1) + 1 in 1L..2L

        override fun createFragment(position: Int): Fragment {
            return when(position){

                0 -> TabbedMarketFragment.newInstance()
                1 -> TabbedMarketMainFragment.newInstance(categoriesByParent["Games"]?: emptyList())
                2 -> TabbedMarketMainFragment.newInstance(categoriesByParent["Apps"]?: emptyList())
                else -> throw IllegalArgumentException("invalid fragment position, $position")
            }
        }
    }
}
