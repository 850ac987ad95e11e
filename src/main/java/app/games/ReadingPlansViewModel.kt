package app.games

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.belmerix.bible.lib.database.ReadingPlanRepository
import com.belmerix.bible.lib.model.readingplans.ReadingPlan
import com.belmerix.launcher3.HubLauncherApp

/**
 * The two plan lists of the reading-plans tabs: every plan (server list cached in the database)
 * for Find plans, and the plans the reader has started (a start time stored) for My plans.
 */
class ReadingPlansViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = (application as HubLauncherApp).run {
        ReadingPlanRepository(application, database(), executors())
    }

    val plans: LiveData<Resource<List<ReadingPlan>>> = repository.readingPlans

    /**
     * Only plans with a stored start time (timestamp > 0) are kept. Each database change of
     * allReadingPlans re-emits a freshly mapped list.
     */
    private val myPlans: LiveData<List<ReadingPlanItem>> = repository.allReadingPlans.map { list ->
        list.filter { it.timestamp > 0 }.map { ReadingPlanItem(it) }
    }

    fun getPlansLiveData(): LiveData<List<ReadingPlanItem>> = myPlans

    /**
     * This is the same LiveData as getPlansLiveData, so observers of either see identical lists.
     */
    fun getPlanUpdatesLiveData(): LiveData<List<ReadingPlanItem>> = myPlans
}
