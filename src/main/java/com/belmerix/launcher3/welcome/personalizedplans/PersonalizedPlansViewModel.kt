/*
 * Builds the list of selectable reading plans by merging the repository's plans with an in-memory
 * map of favourites. Each plan becomes an item whose selection and checkmark follow its favourite
 * flag. toggleFavorite flips flags in that map, and the merged list is recomputed whenever either
 * the plans or the map emits. savePlans writes one partial plan record for each flagged plan on
 * viewModelScope.
 */
package com.belmerix.launcher3.welcome.personalizedplans

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belmerix.bible.lib.database.ReadingPlanRepository
import com.belmerix.bible.lib.model.readingplans.ReadingPlanPartial
import com.belmerix.launcher3.HubLauncherApp
import app.games.PersonalizedPlanItem
import kotlinx.coroutines.launch

class PersonalizedPlansViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Requires the Application to be a HubLauncherApp; any other class fails this cast when the
     * ViewModel is constructed.
     */
    private val repository = (application as HubLauncherApp).run {
        ReadingPlanRepository(application, database(), executors())
    }

    // Map of planId to favorite status (0 = not favorite, 1 = favorite)
    private val favoritePlans = MutableLiveData<MutableMap<Int, Int>>()
    
    // Combined reading plans with favorite status
    private val readingPlansSource = repository.readingPlans
    /**
     * Emits an empty list until the plans resource carries data. After that it emits one item per
     * plan, in repository order.
     */
    private val combinedPlans = combineSources(
        readingPlansSource,
        favoritePlans
    ) { plansResource, favorites ->
        val plans = plansResource?.data ?: return@combineSources emptyList()
        plans.map { plan ->
            val isFavorite = favorites?.get(plan?.id) == 1
            PersonalizedPlanItem(
                planId = plan?.id,
                planImage = plan?.image_url,
                title = plan?.title,
                isSelected = isFavorite,
                checkmarkVisibility = if (isFavorite) View.VISIBLE else View.GONE
            )
        }
    }
    
    private fun <T, R> combineSources(
        data: LiveData<T>,
        otherData: LiveData<R>,
        block: (T?, R?) -> List<PersonalizedPlanItem>
    ): LiveData<List<PersonalizedPlanItem>> {
        val mediatorLiveData = MediatorLiveData<List<PersonalizedPlanItem>>()
        
        // Each callback reads the current value of both sources, so a change on either side
        // rebuilds the whole list from the latest plans and favourites.
        mediatorLiveData.addSource(data) {
            mediatorLiveData.value = block(data.value, otherData.value)
        }
        
        mediatorLiveData.addSource(otherData) {
            mediatorLiveData.value = block(data.value, otherData.value)
        }
        
        return mediatorLiveData
    }

    val plans: LiveData<List<PersonalizedPlanItem>>
        get() = combinedPlans

    fun toggleFavorite(planId: Int) {
        // Flips the flag in place: a missing entry becomes 1, 1 xor 1 gives 0, and 0 xor 1 gives
        // 1. Reassigning value below is what makes observers and the mediator see the change. If
        // the map was never created, a new one starts with this plan set to 1.
        val currentFavorites = favoritePlans.value?.apply {
            this[planId] = this[planId]?.xor(1) ?: 1
        } ?: mutableMapOf(planId to 1)
        favoritePlans.value = currentFavorites
    }

    fun savePlans() {
        // Does nothing if no plan was ever toggled. Plans toggled back to 0 are dropped by the
        // filter.
        val favorites = favoritePlans.value ?: return
        val starredPlans = favorites
            .filter { it.value == 1 } // Only get plans marked as favorite (value = 1)

        // Save each favorite plan
        viewModelScope.launch {
            // The destructuring keeps only the map key, the plan id. The saves run in order inside
            // one coroutine, and each record takes its own current timestamp.
            starredPlans.forEach { (planId) ->
                repository.savePlanPartial(
                    ReadingPlanPartial(
                        id = planId,
                        notification = true,
                        notificationTime = 0,
                        timestamp = System.currentTimeMillis()
                    )
                )
            }
        }
    }

    /**
     * Ignores modelClass and always builds a PersonalizedPlansViewModel, so the unchecked cast
     * holds only when that class is requested.
     */
    class ViewModelFactory(private val app: Application) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PersonalizedPlansViewModel(app) as T
        }
    }
}
