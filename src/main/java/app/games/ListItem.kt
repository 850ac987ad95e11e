package app.games

/**
 * A row of a list with several row kinds; [viewType] tells the adapter which layout it takes.
 */
open class ListItem(val viewType: Int)
