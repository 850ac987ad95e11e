/*
 * Turns a flat list of sponsored app entries into ViewPager pages of `numAppsPerRow` entries each.
 * Each page is one horizontal row of icon cells. `setAppCpaAppInfos` rebuilds the page lists and
 * notifies the pager, and `getItemPosition` then makes the pager recreate every page through
 * `instantiateItem`. Cell clicks go to the optional listener, and each cell's icon view carries
 * its entry as a tag.
 */
package com.android.launcher3.allapps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import com.android.launcher3.BubbleTextView
import com.android.launcher3.LauncherAppState
import com.belmerix.common_library.R

import app.games.AppCpaInfo
import app.games.AppLogger
import app.games.DimenUtil

import java.util.concurrent.atomic.AtomicInteger

class AllAppsAppCpasPagerAdapter(
    context: Context,
    private val listener: View.OnClickListener?
) : PagerAdapter() {
    /**
     * The device profile is read once at construction and supplies the cell height for every page.
     */
    private val deviceProfile = LauncherAppState.getIDP(context).getDeviceProfile(context)
    private val layoutInflater = LayoutInflater.from(context)
    private val appInfos = mutableListOf<AppCpaInfo>()
    private val pages = mutableListOf<MutableList<AppCpaInfo>>()
    private var numAppsPerRow = 0

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        try {
            container.removeView(item as View)
        } catch (e: Exception) {
            AppLogger.logger.warn("destroyItem: error removing child view, %s", e.message)
        }

    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val linearLayout = LinearLayout(container.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.HORIZONTAL
            setPadding(
                DimenUtil.dpToPx(4), 0, DimenUtil.dpToPx(4), 0
            )
            dividerDrawable = ContextCompat.getDrawable(
                container.context, R.drawable.space_4
            )
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        }

        // The last page may hold fewer entries; with zero width and weight 1, its cells share the
        // row and come out wider.
        for (appCpaInfo in pages[position]) {
            val cellItem = layoutInflater.inflate(
                com.home.bible.verse.prayer.R.layout.all_apps_icon, container, false
            ).apply {
                layoutParams = LinearLayout.LayoutParams(
                    0, deviceProfile.allAppsCellHeightPx, 1.0f
                )
                // The listener receives the inflated cell root, while the entry is tagged on its
                // `android.R.id.icon` child.
                setOnClickListener { listener?.onClick(it) }
            }

            cellItem.findViewById<BubbleTextView>(android.R.id.icon).apply {
                applyFromAppCpaAppInfo(appCpaInfo)
                tag = appCpaInfo
            }
            linearLayout.addView(cellItem)
        }

        container.addView(linearLayout)

        return linearLayout
    }

    fun setAppCpaAppInfos(appInfos: List<AppCpaInfo>, numAppsPerRow: Int) {
        // List `==` compares elements with `equals`, so content equal to the current list and an
        // unchanged row size skip both the rebuild and the notify.
        if (this.appInfos == appInfos && this.numAppsPerRow == numAppsPerRow) return

        this.appInfos.clear()
        pages.clear()

        // With zero or negative `numAppsPerRow`, or an empty list, no pages are made and the count
        // is 0, yet the list is still stored below.
        if ((numAppsPerRow > 0) && appInfos.isNotEmpty()) {
            val index = AtomicInteger()

            for (info in appInfos) {
                // Every `numAppsPerRow`-th entry starts a new page; for example, 5 entries with 2
                // per row start pages at indexes 0, 2 and 4, giving sizes 2, 2 and 1.
                if (index.getAndIncrement() % numAppsPerRow == 0) {
                    pages.add(mutableListOf())
                }

                // Index 0 always starts a page, so the last page exists here.
                pages[pages.size - 1].add(info)
            }
        }

        this.appInfos.addAll(appInfos)
        this.numAppsPerRow = numAppsPerRow

        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view == item

    /**
     * Returning `POSITION_NONE` makes every notify drop and rebuild all current pages instead of
     * matching old pages by position.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * Any position outside `0 until count` throws.
     */
    fun getPage(position: Int): List<AppCpaInfo> = pages[position]
}
