/*
 * Immutable row data for a plan list; equality covers all five fields.
 */
package app.games

data class PersonalizedPlanItem(
    val planId: Int?,
    val planImage: String?,
    val title: String?,
    val isSelected: Boolean,
    val checkmarkVisibility: Int
)
