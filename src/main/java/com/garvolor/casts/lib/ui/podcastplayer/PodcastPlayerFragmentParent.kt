/*
 * Hosts the player as two ViewPager2 tabs: "Playing" shows PodcastPlayerFragment and "Details"
 * shows PodcastPlayerFragmentInfo. onCreateView inflates the binding and sets up the toolbar with
 * a cast route button and a navigation action. onViewCreated then sets the pager adapter and
 * attaches the TabLayoutMediator, which labels each tab from tabTitles. tabTitles fixes both the
 * tab count and the labels, so it must stay in step with createFragment.
 */
package com.garvolor.casts.lib.ui.podcastplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.fragment.app.activityViewModels
import app.games.NavigationViewModel
import app.games.ContentBindingBase as PlayerParentBindingBase
import app.games.ViewModelFactories

class PodcastPlayerFragmentParent : Fragment(R.layout.podcast_fragment_player_parent) {
    private val mainActivityViewModel by activityViewModels<NavigationViewModel> {
        ViewModelFactories.factoryFor(requireContext())
    }

    lateinit var binding: PlayerParentBindingBase
    /**
     * List index equals pager position, so "Playing" is position 0 and "Details" is position 1 in
     * createFragment.
     */
    val tabTitles = listOf("Playing", "Details")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlayerParentBindingBase.inflate(inflater, container, false).also { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
        }
        // This runs after binding is assigned, because setupToolbar reads the toolbar from it.
        setupToolbar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be set before attach(), because TabLayoutMediator throws if the
        // ViewPager2 has no adapter when it is attached.
        binding.viewPager.adapter = TabsAdapter(this)
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabTitles[position]
        }.attach()
    }

    private fun setupToolbar() {
        // The menu is inflated first so that the item passed to setUpMediaRouteButton exists in
        // the toolbar menu.
        binding.toolbar.inflateMenu(R.menu.podcast_player_toolbar)
        CastButtonFactory.setUpMediaRouteButton(
            requireContext(),
            binding.toolbar.menu,
            R.id.I
        )
        binding.toolbar.setNavigationOnClickListener {
            // Toolbar navigation asks the shared activity view model to navigate to the player
            // destination.
            mainActivityViewModel.navigate(R.id.player)
        }
    }

    /**
     * Declared inner so that getItemCount reads the enclosing fragment's tabTitles; with two
     * titles it reports two pages.
     */
    private inner class TabsAdapter(fa: Fragment) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return tabTitles.size
        }

        override fun createFragment(position: Int): Fragment {
            // Position 0 yields the controls fragment, and every other position yields the details
            // fragment.
            return when (position) {
                0 -> PodcastPlayerFragment()
                1 -> PodcastPlayerFragmentInfo()
                else -> PodcastPlayerFragmentInfo()
            }
        }
    }
}
