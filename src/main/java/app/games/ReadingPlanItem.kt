/*
 * Wraps a ReadingPlan as a ListItem constructed with the value 3.
 */
package app.games

import com.belmerix.bible.lib.model.readingplans.ReadingPlan

class ReadingPlanItem(val readingPlan: ReadingPlan) : ListItem(3)
