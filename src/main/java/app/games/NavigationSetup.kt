/*
 * Keeps one NavHostFragment per navigation graph in a single container and switches between them
 * from the bottom navigation, so each tab keeps its own back stack. setup creates or reuses each
 * host under a tag made from its index. It attaches the selected tab's host, detaches the rest,
 * and maps each graph id to its tag for the item listeners to look up. The returned LiveData holds
 * the controller of the tab being shown.
 */
package app.games

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation with one back stack per tab: one NavHostFragment per graph in the container,
 * the selected one attached, the others detached. A tab's menu item id is its graph's id.
 */
object NavigationSetup {

    fun setup(
        bottomNav: BottomNavigationView,
        graphIds: List<Int>,
        fragmentManager: FragmentManager,
        containerId: Int,
        intent: Intent
    ): LiveData<NavController> {
        // Holds the NavController of the attached host; it changes when the selection listener
        // switches tabs.
        val selected = MutableLiveData<NavController>()
        // Maps graph id to fragment tag; a menu item whose id matches no graph is ignored by both
        // listeners.
        val tags = HashMap<Int, String>()
        graphIds.forEachIndexed { index, graphId ->
            val tag = "bottomNavigation#$index"
            // A host restored by the FragmentManager under this tag is reused, so recreation keeps
            // each tab's stack.
            val host = hostFor(fragmentManager, tag, graphId, containerId)
            // The key is the id read from the inflated graph, which must equal the tab's menu item
            // id.
            val tabId = host.navController.graph.id
            tags[tabId] = tag
            // The listeners are set only after this loop, so selecting the first tab here fires no
            // callback.
            if (index == 0 && bottomNav.selectedItemId != tabId) bottomNav.selectedItemId = tabId
            if (bottomNav.selectedItemId == tabId) {
                selected.value = host.navController
                // As primary navigation fragment this host gets system back presses first, so back
                // pops this tab's stack.
                fragmentManager.beginTransaction().attach(host).setPrimaryNavigationFragment(host).commitNow()
            } else {
                fragmentManager.beginTransaction().detach(host).commitNow()
            }
            // Each tab's controller is offered the launch intent; a tab that handles it becomes
            // the selected item.
            if (host.navController.handleDeepLink(intent) && bottomNav.selectedItemId != tabId) {
                bottomNav.selectedItemId = tabId
            }
        }
        bottomNav.setOnItemSelectedListener { item ->
            val tag = tags[item.itemId] ?: return@setOnItemSelectedListener false
            // A transaction after state is saved would throw, so the selection is refused and the
            // old tab stays highlighted.
            if (fragmentManager.isStateSaved) return@setOnItemSelectedListener false
            val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment
            val transaction = fragmentManager.beginTransaction().attach(host).setPrimaryNavigationFragment(host)
            // The other tabs are detached in the same transaction, so only the chosen host stays
            // attached.
            tags.values.filter { it != tag }.forEach { other ->
                fragmentManager.findFragmentByTag(other)?.let { transaction.detach(it) }
            }
            // Unlike the commitNow calls in setup, commit runs the change later on the main
            // thread.
            transaction.setReorderingAllowed(true).commit()
            selected.value = host.navController
            true
        }
        bottomNav.setOnItemReselectedListener { item ->
            val host = fragmentManager.findFragmentByTag(tags[item.itemId] ?: return@setOnItemReselectedListener)
                as NavHostFragment
            // Reselecting the current tab pops its stack down to the start destination, which
            // stays (inclusive is false).
            host.navController.popBackStack(host.navController.graph.startDestinationId, false)
        }
        return selected
    }

    /**
     * Returns the host already under this tag, or adds a new one for graphId, committed at once so
     * the next lookup by tag finds it.
     */
    private fun hostFor(fm: FragmentManager, tag: String, graphId: Int, containerId: Int): NavHostFragment {
        (fm.findFragmentByTag(tag) as NavHostFragment?)?.let { return it }
        val host = NavHostFragment.create(graphId)
        fm.beginTransaction().add(containerId, host, tag).commitNow()
        return host
    }
}
