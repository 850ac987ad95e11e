/*
 * Renders the details of one reading plan. onViewCreated takes the ReadingPlan that createFragment
 * stored in the arguments, loads its image, fills in its length, description and progress, and
 * wires the start button to open ReadingPlanReadingActivity for that plan. The fragment keeps no
 * state beyond the arguments bundle, which the framework restores along with the fragment.
 */
package com.belmerix.launcher3.readingplans

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.home.bible.verse.prayer.R
import com.belmerix.bible.lib.model.readingplans.ReadingPlan
import com.belmerix.launcher3.BibleFragment
import app.games.AppLogger
import app.games.ImageLoader
import com.bumptech.glide.request.RequestOptions as ImageOptions

class ReadingPlanTransitionFragment : BibleFragment() {

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.reading_plan_transition_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val planImage = view.findViewById<ImageView>(R.id.plan_image)
        val planDays = view.findViewById<TextView>(R.id.plan_days)
        val planDescription = view.findViewById<TextView>(R.id.plan_description)
        val planProgressBar = view.findViewById<ProgressBar>(R.id.plan_progress_bar)
        val progressPercentage = view.findViewById<TextView>(R.id.progress_percentage)
        val buttonStart = view.findViewById<MaterialButton>(R.id.start_plan)

        // Without the plan the views keep their layout defaults and the start button gets no
        // listener; only a warning is logged.
        val plan = arguments?.getSerializable("reading_plan") as? ReadingPlan
            ?: run {
                AppLogger.instance.warn("onViewCreated: ReadingPlan not found in bundle")
                return
            }

        // The same placeholder image covers loading, a failed load and a null URL.
        ImageLoader.with(planImage)
            .load(plan.image_url)
            .apply(
                ImageOptions()
                    .placeholder(R.drawable.ic_baseline_image_150)
                    .error(R.drawable.ic_baseline_image_150)
                    .fallback(R.drawable.ic_baseline_image_150)
            )
            .into(planImage)

        planDays.text = getString(R.string.plan_length_days, plan.days)
        planDescription.text = plan.description
        // progress feeds both the percentage text and the bar: for example, 40 shows the formatted
        // 40 and sets the bar to 40 of its maximum.
        progressPercentage.text = getString(R.string.num_percentage, plan.progress)
        planProgressBar.progress = plan.progress
        buttonStart.setOnClickListener { v -> onPlanButtonClick(plan, v) }
    }

    /**
     * Passes the same PLAN_ID and LAST_MODIFIED extras that the host activity's openReading uses;
     * the clicked view is not read.
     */
    private fun onPlanButtonClick(plan: ReadingPlan, v: View) {
        Intent(requireActivity(), ReadingPlanReadingActivity::class.java).apply {
            putExtra("PLAN_ID", plan.id)
            putExtra("LAST_MODIFIED", plan.last_modified)
            startActivity(this)
        }
    }

    companion object {
        fun createFragment(plan: ReadingPlan): ReadingPlanTransitionFragment {
            return ReadingPlanTransitionFragment()
                .apply {
                    // The "reading_plan" key must match the one onViewCreated reads.
                    arguments = Bundle().also {
                        it.putSerializable("reading_plan", plan)
                    }
                }
        }
    }
}
