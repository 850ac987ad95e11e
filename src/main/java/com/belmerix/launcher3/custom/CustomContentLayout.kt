package com.belmerix.launcher3.custom

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout

/**
 * The view HubLauncherCallbacks puts on the custom-content page left of the workspace; the
 * launcher forwards its lifecycle, scroll progress, show/hide, back, results and permission
 * answers here. Each does nothing unless a subclass needs it.
 */
abstract class CustomContentLayout(context: Context) : FrameLayout(context) {

    open fun onPause() {}

    open fun onResume() {}

    open fun onStart() {}

    open fun onStop() {}

    /**
     * level is the memory-trim level passed on unchanged. The default keeps nothing to release.
     */
    open fun onTrimMemory(level: Int) {}

    /** Scroll progress towards the page, 0 (away) to 1 (showing). */
    open fun setProgress(progress: Float) {}

    open fun hideCustomContent() {}

    open fun showCustomContent(fromResume: Boolean) {}

    /** True when the page consumes Back itself. */
    open fun canSwipeBack(): Boolean = false

    /**
     * The page is a view, so activity results and permission answers only reach it if the launcher
     * forwards them here.
     */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
}
