/*
 * Builds the bottom sheet in code: one row for each FilterBy value, then one for each SortBy
 * value. Each row is labelled with the constant's name and marked selected when it matches the
 * current choice. Because the view model is scoped to the parent fragment, a tap writes the choice
 * into the details screen's own instance, and the sheet then closes.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The sheet that picks the episode list's filter and sort (shared view model of the details screen). */
class PodcastDetailsFilterBottomFragment : BottomSheetDialogFragment() {

    /**
     * requireParentFragment throws unless the sheet is shown as a child of the details fragment.
     */
    private val viewModel: PodcastDetailsViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            FilterBy.values().forEach { f -> addView(choice(f.name, viewModel.getFilterBy() == f) { viewModel.setFilterBy(f) }) }
            SortBy.values().forEach { s -> addView(choice(s.name, viewModel.getSortBy() == s) { viewModel.setSortBy(s) }) }
        }

    private fun choice(label: String, chosen: Boolean, choose: () -> Unit) = TextView(requireContext()).apply {
        text = label
        isSelected = chosen
        // setPadding takes raw pixels, not dp.
        setPadding(32, 24, 32, 24)
        setOnClickListener {
            choose()
            dismiss()
        }
    }
}
