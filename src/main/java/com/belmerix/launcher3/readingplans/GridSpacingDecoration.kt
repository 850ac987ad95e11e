/*
 * Adds the base decoration's spacing around every item except position zero.
 */
package com.belmerix.launcher3.readingplans

import app.games.InsetsDecoration as EdgeSpacingDecoration

class GridSpacingDecoration(spacing: Int) : EdgeSpacingDecoration(spacing, 0) {
    override fun applyInsets(position: Int): Boolean {
        return position > 0
    }
}
