/*
 * Holds a shared line-count range, from four lines minimum to six maximum.
 */
package app.games

interface LayoutConstants {
    companion object {
        val maxLines = 6
        val minLines = 4
    }
}
