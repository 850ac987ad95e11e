package com.belmerix.launcher3.custom

import android.view.LayoutInflater
import com.android.launcher3.Launcher
import com.home.bible.verse.prayer.R

/**
 * The Bible hub page of the launcher: its layout holds the home tab (HomeFragment, named in
 * custom_content_view.xml), which the launcher's fragment manager creates when the view inflates.
 */
class CustomContentView(launcher: Launcher) : CustomContentLayout(launcher) {

    init {
        // Passing true attaches the layout as this view's child. Each new view inflates, and so
        // creates, its own home tab.
        LayoutInflater.from(launcher).inflate(R.layout.custom_content_view, this, true)
    }
}
