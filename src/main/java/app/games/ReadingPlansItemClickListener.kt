package app.games

import com.belmerix.bible.lib.model.readingplans.ReadingPlan

/**
 * What the reading-plan screens ask of their host activity: show a plan's sheet, switch tab, open
 * a plan's overview or today's reading, reset, remove, and flip its reminder or favourite.
 */
interface ReadingPlansItemClickListener {
    /**
     * Every callback names the plan of the tapped row or sheet. selectTab takes the tab's
     * position.
     */
    fun onPlanSelected(plan: ReadingPlan)
    fun selectTab(position: Int)
    fun openPlan(plan: ReadingPlan)
    fun openReading(plan: ReadingPlan)
    fun resetPlan(plan: ReadingPlan)
    fun removePlan(plan: ReadingPlan)
    fun toggleNotification(plan: ReadingPlan)
    fun toggleFavorite(plan: ReadingPlan)
}
