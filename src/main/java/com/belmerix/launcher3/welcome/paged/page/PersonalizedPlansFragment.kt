/*
 * A welcome page that lists personalized plans from PersonalizedPlansViewModel in a RecyclerView.
 * The view model's plans LiveData feeds the adapter through onPlansChanged, which also hides the
 * placeholder image once items exist. Tapping an item toggles a plan in the view model.
 * notifyDelegate saves the plans before the base class handles the page.
 */
package com.belmerix.launcher3.welcome.paged.page

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import common.ItemCallbacks
import app.games.PageDescriptor
import app.games.PersonalizedPlanItem
import common.PersonalizedPlansAdapter
import com.home.bible.verse.prayer.R
import androidx.fragment.app.viewModels
import com.belmerix.launcher3.welcome.personalizedplans.PersonalizedPlansViewModel

class PersonalizedPlansFragment : SimpleWelcomeFragment() {

    /**
     * Scoped to this fragment; the factory is given the Application obtained from the application
     * context.
     */
    private val viewModel by viewModels<PersonalizedPlansViewModel> {
        PersonalizedPlansViewModel.ViewModelFactory(requireContext().applicationContext as Application)
    }
    /**
     * Lazy, so it is built on first use in onViewCreated. Taps on items whose planId is null are
     * ignored; otherwise planId converted with toInt is what toggleFavorite receives as its index.
     */
    private val adapter: PersonalizedPlansAdapter by lazy {
        PersonalizedPlansAdapter(ItemCallbacks.Builder<PersonalizedPlanItem> { item ->
            item.planId?.toInt()?.let {
                onPlanSelected(this, it)
            }
        })
    }

    override val layoutResId: Int
        get() = R.layout.fragment_page_personalized_plans

    override val subtitleResId: Int
        get() = R.string.welcome_personalized_plans_subtitle

    override val titleResId: Int
        get() = R.string.welcome_personalized_plans_title

    override fun notifyDelegate() {
        // The save runs before the base call, whatever that call then does.
        viewModel.savePlans()
        super.notifyDelegate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.personalized_plans_recycler)
        recyclerView.adapter = adapter
        // Observed with viewLifecycleOwner, so delivery stops when the view is destroyed and
        // starts again for a recreated view.
        viewModel.plans.observe(viewLifecycleOwner) { materialDailyPlanItems ->
            onPlansChanged(this, view, materialDailyPlanItems)
        }
    }

    private fun togglePlan(index: Int) {
        viewModel.toggleFavorite(index)
    }

    class Factory : PageDescriptor<PersonalizedPlansFragment> {
        override fun create(): PersonalizedPlansFragment {
            return PersonalizedPlansFragment()
        }
    }

    companion object {

        private fun onPlanSelected(fragment: PersonalizedPlansFragment, index: Int) {
            fragment.togglePlan(index)
        }

        private fun onPlansChanged(
            fragment: PersonalizedPlansFragment, view: View,
            materialDailyPlanItems: List<PersonalizedPlanItem>,
        ) {
            fragment.adapter.submitList(materialDailyPlanItems)
            // Hide the placeholder image once there are plans to show
            if (fragment.adapter.itemCount > 0) {
                val imageView = view.findViewById<ImageView>(R.id.image)
                imageView.visibility = View.GONE
            }
        }
    }
}
