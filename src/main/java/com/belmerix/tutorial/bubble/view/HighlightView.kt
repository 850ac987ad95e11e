package com.belmerix.tutorial.bubble.view

import android.view.View

// Specifies the view which will get highlighted
class HighlightView(
    val view: View,

    // Whether to use the View bounds as the mask position
    val useViewBoundsAsMask: Boolean,
)
