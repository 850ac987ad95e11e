package app.games

import com.belmerix.bible.lib.model.readingplans.ReadingPlan

/**
 * Wraps a ReadingPlan as a TypedItem with view type 2.
 */
class ReadingPlanItem2(val readingPlan: ReadingPlan) :
    TypedItem(2) {
}
