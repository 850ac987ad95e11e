/*
 * A welcome page that tries to place the Bible clock widget when its notifyDelegate override runs.
 * It allocates a widget id from a LauncherAppWidgetHost and binds BibleClockWidgetProvider
 * directly if the system allows it. Otherwise it opens the system bind-permission screen and shows
 * the delegate's overlay. The page advances either way: at once after a direct bind, or from
 * onPermissionResult when the screen returns, whatever the user chose.
 */
package com.belmerix.launcher3.welcome.paged.page

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.games.AppLogger
import app.games.Analytics
import app.games.PageDescriptor
import com.android.launcher3.LauncherAppWidgetHost
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.widget.BibleClockWidgetProvider

class HomeScreenFragment: SimpleWelcomeFragment() {

    /**
     * Created as a property initializer because activity-result launchers must be registered
     * before the fragment reaches the created state.
     */
    private val widgetPermissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        onPermissionResult(this, result)
    }

    override val layoutResId: Int
        get() = R.layout.fragment_page_home_screen

    override val subtitleResId: Int
        get() = R.string.welcome_home_screen_subtitle

    override val titleResId: Int
        get() = R.string.welcome_home_screen_title

    override fun notifyDelegate() {
        // A new widget id is allocated on every notifyDelegate call.
        val testingActivity: LauncherAppWidgetHost = LauncherAppWidgetHost(requireActivity())
        val widgetId: Int = testingActivity.allocateAppWidgetId()
        val componentName: ComponentName = ComponentName(requireActivity(), BibleClockWidgetProvider::class.java)
        // Ask the user for permission when the widget cannot be bound directly
        if (!AppWidgetManager.getInstance(requireActivity()).bindAppWidgetIdIfAllowed(widgetId, componentName)) {
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, componentName)
            widgetPermissionLauncher.launch(intent)
            // The overlay stays up until onPermissionResult hides it.
            delegate.showOverlay()
        } else {
            delegate.onPageAdvanceRequested()
        }
    }

    class Factory : PageDescriptor<HomeScreenFragment> {
        override fun create(): HomeScreenFragment {
            return HomeScreenFragment()
        }
    }

    companion object {

        /**
         * It hides the overlay and advances whether or not permission was granted, so only the
         * analytics event records the outcome. That event is skipped when the fragment has no
         * activity.
         */
        private fun onPermissionResult(fragment: HomeScreenFragment, result: ActivityResult) {
            // Any result other than RESULT_OK, including a screen closed with back, counts as
            // denied.
            val granted = result.resultCode == Activity.RESULT_OK
            AppLogger.instance.log("onResult: permission granted = [$granted]")
            fragment.delegate.hideOverlay()
            fragment.delegate.onPageAdvanceRequested()
            val activity = fragment.activity
            if (activity != null) {
                val eventName: String
                if (granted) {
                    eventName = "widget_access_granted"
                } else {
                    eventName = "widget_access_denied"
                }
                Analytics.trackEvent(activity, eventName)
            }
        }
    }
}
