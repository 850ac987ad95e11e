/*
 * Holds the sponsored apps section of the all-apps grid: a fixed title, an info icon that opens a
 * dialog explaining sponsored apps, a one-row-high pager of app pages, and its page indicator. The
 * view setup happens once in `init`, while `bindTo` can run many times on a recycled holder to
 * attach a new pager adapter.
 */
package com.android.launcher3.allapps

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.android.launcher3.LauncherAppState
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.view.InkPageIndicator

class AllAppsAppCpasViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) : AllAppsGridAdapter.ViewHolder(
    layoutInflater.inflate(R.layout.all_apps_cpas_container, parent, false)
) {
    private var isPageIndicatorBound = false
    private val titleView: TextView = itemView.findViewById(R.id.section_name)
    private val infoView: ImageView = itemView.findViewById(R.id.ic_info)
    private val viewPager: AppCpasViewPager = itemView.findViewById(R.id.app_cpas_view_pager)
    private val pageIndicator: InkPageIndicator = itemView.findViewById(R.id.app_cpas_page_indicator)

    init {
        titleView.setText(R.string.suggested_apps_section_name)
        infoView.setOnClickListener {
            AlertDialog.Builder(itemView.context).run {
                setTitle(R.string.suggested_apps_section_name)
                setMessage(R.string.sponsored_apps_message)
                setPositiveButton(android.R.string.ok) { di, _ -> di.dismiss() }
                create()
            }.show()
        }

        LauncherAppState.getIDP(itemView.context)
            .getDeviceProfile(itemView.context)
            .also {
                // The pager is as tall as one all-apps cell, which matches the height of each cell
                // the pager adapter builds.
                viewPager.layoutParams.height = it.allAppsCellHeightPx
            }
    }

    fun bindTo(adapter: AllAppsAppCpasPagerAdapter, allAppTransitionController: AllAppsTransitionController) {
        viewPager.adapter = adapter
        // Keeps every page other than the current one alive; for example, 3 pages give a limit of
        // 2.
        viewPager.offscreenPageLimit = maxOf(0, adapter.count - 1)
        // The indicator is linked to the pager only on the first bind; later binds reset it to
        // page 0.
        if (!isPageIndicatorBound) {
            viewPager.setPageIndicator(pageIndicator)
            pageIndicator.setViewPager(viewPager)

            isPageIndicatorBound = true
        } else {
            pageIndicator.onPageSelected(0)
        }
        // Each bind registers the pager with the transition controller as an app drawer listener.
        allAppTransitionController.addAppDrawerListener(viewPager)
    }
}
