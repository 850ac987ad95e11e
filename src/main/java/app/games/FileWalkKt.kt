/*
 * Extensions that start a FileTreeWalk from a file, plus a bottom-up shortcut.
 */
package app.games

import java.io.File
import kotlin.io.FileWalkDirection

fun File.walk(
    direction: FileWalkDirection
): FileTreeWalk = FileTreeWalk(this, direction)

fun File.walkBottomUp(): FileTreeWalk = walk(FileWalkDirection.BOTTOM_UP)
