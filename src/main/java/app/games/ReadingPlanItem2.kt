package app.games

import com.belmerix.bible.lib.model.readingplans.ReadingPlan

/**
 * Wraps a ReadingPlan as a ListItem with view type 2.
 */
class ReadingPlanItem2(val readingPlan: ReadingPlan) :
    ListItem(2) {
}
