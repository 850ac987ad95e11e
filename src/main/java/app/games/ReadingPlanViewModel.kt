package app.games

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.belmerix.bible.lib.database.ReadingPlanRepository
import com.belmerix.bible.lib.model.readingplans.ReadingPlan
import com.belmerix.launcher3.HubLauncherApp

/**
 * The plan actions of the reading-plan activities (reset, remove, reminder, favourite), stored
 * through [ReadingPlanRepository].
 */
class ReadingPlanViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast throws unless the application is a HubLauncherApp. Each view model builds its own
     * repository over the app's shared database and executors.
     */
    private val repository = (application as HubLauncherApp).run {
        ReadingPlanRepository(application, database(), executors())
    }

    /** The plan from the database, fetched from the service when missing or older than [lastModified]. */
    fun plan(planId: Int, lastModified: Long): LiveData<Resource<ReadingPlan>> =
        repository.getReadingPlan(planId, lastModified)

    /** Starts [plan] (it then shows in My plans) unless it is started already; true when it was started now. */
    fun start(plan: ReadingPlan): Boolean {
        // A positive timestamp marks a started plan. Returning early keeps its first start time
        // from being overwritten.
        if (plan.timestamp > 0) return false
        plan.timestamp = System.currentTimeMillis()
        repository.saveReadingPlan(plan)
        return true
    }

    /**
     * Marks the current passage of [plan] read and stores the plan: the next passage becomes
     * current and the progress is recomputed. True when a day (or the plan) is complete.
     */
    fun markDone(plan: ReadingPlan): Boolean {
        // The position moves first, so that updateProgress and currentRequest see the passage
        // after the one just read.
        plan.posX = plan.posX + 1
        var dayDone = plan.updateProgress()
        // No current request after advancing means no passage is left. The plan is then forced to
        // 100% and completed, and counts as done whatever updateProgress returned.
        if (plan.currentRequest == null) {
            plan.progress = 100
            plan.setCompleted(true)
            dayDone = true
        }
        // The plan is saved on every path, completion included.
        repository.saveReadingPlan(plan)
        return dayDone
    }

    /**
     * Only the stored progress is zeroed; the start time is left, so the plan stays in My plans.
     */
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
