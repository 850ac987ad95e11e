package app.games

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.belmerix.bible.lib.database.ReadingPlanRepository
import com.belmerix.bible.lib.model.readingplans.ReadingPlan
import com.belmerix.launcher3.HubLauncherApp

/**
 * The plan actions of the reading-plan activities (reset, remove, reminder, favourite), stored
 * through [ReadingPlanRepository].
 */
class ReadingPlanViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = (application as HubLauncherApp).run {
        ReadingPlanRepository(application, database(), executors())
    }

    fun resetProgress(planId: Int) {
        repository.savePlanProgress(planId, 0)
    }

    /** The second argument is not used. */
    fun removePlan(planId: Int, @Suppress("UNUSED_PARAMETER") flags: Int) {
        repository.removeReadingPlan(planId)
    }

    fun updateNotification(plan: ReadingPlan) {
        repository.saveNotificationSettings(plan)
    }

    fun updateFavorite(plan: ReadingPlan) {
        repository.toggleFavorite(plan)
    }
}
