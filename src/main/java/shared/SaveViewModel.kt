package shared

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.games.VerseRef
import com.belmerix.bible.lib.database.ReadingPlanRepository
import com.belmerix.bible.lib.model.BibleTextRequest
import com.belmerix.bible.lib.model.readingplans.ReadingPlan
import com.belmerix.bible.lib.model.readingplans.ReadingPlanDays
import com.belmerix.bible.lib.model.readingplans.ReadingPlanList
import com.belmerix.launcher3.HubLauncherApp

/**
 * Saves a create-your-own plan: one passage a day, started at once (so it shows in My plans),
 * stored under the id the caller gives (the highest stored id plus one, from [getLastPlanId]).
 */
class SaveViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = (application as HubLauncherApp).run {
        ReadingPlanRepository(application, database(), executors())
    }

    /**
     * Null when no plan is stored at all, since maxOfOrNull gives null on an empty list.
     */
    private val lastPlanId: LiveData<Int?> = repository.allReadingPlans.map { plans -> plans.maxOfOrNull { it.id } }

    fun getLastPlanId(): LiveData<Int?> = lastPlanId

    fun createPlan(planId: Int, images: List<VerseRef>?, title: String, description: String, imageUrl: String?) {
        // A null list saves a plan with zero days rather than failing.
        val days = images.orEmpty()
        val requests = days.map {
            // bookIndex counts from zero and the request's book number from one, so bookIndex 18
            // gives book 19; a passage never leaves its chapter.
            BibleTextRequest(it.bookIndex + 1, it.chapter, it.startVerse, it.bookIndex + 1, it.chapter, it.endVerse)
        }
        // Day n reads passage n: two passages give days [1, 2] and a length of 2.
        val plan = ReadingPlan(
            planId, ReadingPlanList(requests), ReadingPlanDays(IntArray(days.size) { it + 1 }),
            title, description, days.size, imageUrl
        )
        plan.timestamp = System.currentTimeMillis()
        plan.last_modified = -1L
        repository.addReadingPlan(plan)
    }
}
