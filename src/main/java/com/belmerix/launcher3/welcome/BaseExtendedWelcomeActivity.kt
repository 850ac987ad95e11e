/*
 * Runs a paged welcome flow in a ViewPager whose WelcomePagerAdapter gets its pages from the
 * subclass's createPages. On every resume, a set-as-default page is placed first while the app is
 * not the default launcher. The back, skip and continue buttons go through companion helpers that
 * move between pages, skip the flow, or let the current fragment act. A page-change listener
 * updates the buttons and logs analytics. Going past the last page, skipping, and pressing home
 * all end in finishToLauncher, which logs completion, starts HubLauncher and removes this task.
 */
package com.belmerix.launcher3.welcome

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.android.launcher3.databinding.ActivityWelcomeExtendedBinding
import com.home.bible.verse.prayer.R
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.util.DefaultLauncherHelper
import com.belmerix.launcher3.util.DefaultLauncherProxy
import com.belmerix.launcher3.util.FirebaseBaseActivity
import com.belmerix.launcher3.welcome.paged.page.SetAsDefaultFragment
import app.games.Analytics
import app.games.AppLogger
import app.games.AppUtils
import shared.DisplayUtils
import app.games.HomeButtonMonitor
import shared.OverlayHost
import app.games.OverlayView
import app.games.PageDescriptor
import com.belmerix.launcher3.settings.Settings
import shared.WelcomeNavigationListener
import app.games.WelcomePagerAdapter
import shared.currentFragment
import shared.removeView

abstract class BaseExtendedWelcomeActivity : FirebaseBaseActivity(), OverlayHost, WelcomeNavigationListener {
    /**
     * Stays null until onCreate has run, so every access uses a safe call; it is assigned only
     * after the pager and buttons are wired.
     */
    private var binding: ActivityWelcomeExtendedBinding? = null
    private var lifecycleHelper: HomeButtonMonitor? = null
    /**
     * Holds at most one overlay at a time, because showOverlay creates one only when this is null.
     */
    private var overlay: OverlayView? = null

    /**
     * Bound to the main looper so deferred page advances run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Called on each onResume, so the page list is rebuilt every time the activity comes back to
     * the foreground.
     */
    abstract fun createPages(): Array<PageDescriptor<*>>

    /**
     * Lazy, so supportFragmentManager is first read in onCreate when the pager takes the adapter,
     * not during construction.
     */
    private val adapter: WelcomePagerAdapter by lazy {
        WelcomePagerAdapter(supportFragmentManager)
    }

    /**
     * If the content view is not found, nothing is attached and overlay stays null, so a later
     * call tries again.
     */
    override fun showOverlay() {
            if (overlay == null) {
                val container = findViewById<ViewGroup>(android.R.id.content)
                container?.let {
                    val newOverlay = OverlayView(this)
                    newOverlay.attachTo(container, topOffset = DisplayUtils.dimension(this))
                    overlay = newOverlay
                }
            }
    }

    override fun hideOverlay() {
        // Clearing the field after removal lets the next showOverlay build a new overlay instead
        // of reusing a detached one.
        overlay?.let { removeView(it) }
        overlay = null
    }

    override fun onHomePressed() {
        AppLogger.instance.log("onHomePressed: ")

        Analytics.logEventWithParams(
            this,
            "home_button_pressed",
            mapOf("screen" to screenName)
        )
        // Home leaves the whole welcome flow the same way finishing or skipping does, so
        // completion events are logged here too.
        finishToLauncher()
    }

    override fun onBackPressed() {
        // Allow only when navigation (back) button is enabled
        val fragment = binding?.viewPager?.currentFragment()
        // Back moves a page only when the current page allows back.
        if (fragment != null && fragment.isBackEnabled) {
            // super.onBackPressed is never called, so system back never closes this screen by
            // default. On the first page it only reopens WelcomeActivity and finishes during a
            // first run, and does nothing otherwise.
            binding?.viewPager?.currentItem?.let {
                if (it > 0) {
                    binding!!.viewPager.currentItem = it - 1
                }
                else {
                    if (AppUtils.isFirstRun(this)) {
                        WelcomeActivity.start(this)
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here but only registered in onStart and unregistered in onStop, so home presses
        // are watched only while the activity is visible.
        lifecycleHelper = HomeButtonMonitor(this, this)

        val binding = DataBindingUtil.setContentView<ActivityWelcomeExtendedBinding>(
            this,
            R.layout.activity_welcome_extended
        )

        binding.lifecycleOwner = this

        this.setSupportActionBar(binding.toolbar)

        // Attach click listeners
        binding.buttonBack.setOnClickListener { onBackClicked(this, it) }
        binding.buttonSkip.setOnClickListener { onSkipClicked(this, it) }
        // The continue handler captures this local binding, so it does not depend on the nullable
        // field.
        binding.buttonContinue.setOnClickListener { onContinueClicked(this, binding, it) }

        binding.viewPager.addOnPageChangeListener(PageChangeListener(binding, this))
        binding.viewPager.adapter = this.adapter
        // The indicator is attached after the adapter so it reads the pager's page count.
        binding.pageIndicator.setViewPager(binding.viewPager)

        this.binding = binding
    }

    override fun onResume() {
        super.onResume()

        AppLogger.instance.log("onResume: ")
        // Prepend the set-as-default page while this app is not the default launcher
        adapter.pages = if (!DefaultLauncherHelper.isDefaultLauncher(this)) {
            arrayOf<PageDescriptor<*>>(
                SetAsDefaultFragment.Factory(),
                *createPages()
            )
        } else {
            createPages()
        }
    }

    override fun onStart() {
        super.onStart()
        AppLogger.instance.log("onStart: ")
        lifecycleHelper?.register()
    }

    override fun onStop() {
        super.onStop()
        AppLogger.instance.log("onStop: ")
        lifecycleHelper?.unregister()
    }

    open fun skipWelcome() {
        Analytics.logEvent(this, "welcome_skip")
        finishToLauncher()
    }

    open fun onPageChanged(position: Int, pageDescriptor: PageDescriptor<*>?) {

    }

    override fun onPageAdvanceRequested() {
        // Posting makes the advance run after the current call returns, so the pager does not
        // change item while the requester is still on the stack.
        handler.post { advancePage(this) }
    }

    /**
     * Indexes the adapter's page list, so the result matches the page on screen, including the
     * set-as-default page while it is prepended.
     */
    fun currentPage(): PageDescriptor<*>? {
        return binding?.viewPager?.currentItem?.let { position ->
            adapter.pages[position]
        }
    }

    private class PageChangeListener(
        private val binding: ActivityWelcomeExtendedBinding,
        private val activity: BaseExtendedWelcomeActivity
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) { }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Do Nothing
        }

        /**
         * With 7 pages, position 0 hides back, shows skip and reads continue. Position 6 shows
         * back, hides skip and reads done.
         */
        override fun onPageSelected(position: Int) {

            binding.buttonBack.visibility = when (!(position <= 0)) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            binding.buttonSkip.visibility = when (position < activity.adapter.count - 1) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            binding.buttonContinue.setText(
                activity.getString(
                when (position == (activity.adapter.count - 1)) {
                    true -> com.belmerix.common_library.R.string.done
                    false -> com.belmerix.common_library.R.string.continue_loud
                })
            )

            activity.onPageChanged(position, activity.currentPage())

            val fragment = binding.viewPager.currentFragment()
            // Each page that is selected gets its next action enabled.
            fragment?.isNextEnabled = true

            Analytics.logEventWithParams(activity,
                "page_selected",
                mapOf("screen" to activity.screenName, "id" to "$position"))

            // The first page is not logged as viewed; see logPageViewed.
            activity.logPageViewed(position)
        }
    }

    /**
     * finishAndRemoveTask finishes this activity and removes its task after the launcher is
     * started, so this screen is not left behind it.
     */
    private fun finishToLauncher() {
        AppLogger.instance.log("startLauncherAndFinish: ")

        Analytics.logUserEvent(
            this,
            Settings.getInstance(this).userId(),
            "launcher.first_run_activity_displayed"
        )
        Analytics.logEvent(
            this,
            "welcome_complete"
        )

        AdjustUtil.onAdjustEvent(getString(R.string.welcome_complete_adjust_id))
        Analytics.setProperty(
            this,
            "app_mode_initial",
            "launcher"
        )
        HubLauncher.start(this)
        finishAndRemoveTask()
    }

    companion object {
        /**
         * With 7 pages, position 5 moves to 6 and position 6 ends the flow. If binding is null,
         * position 0 is compared against -1, so the flow also ends.
         */
        private fun advancePage(activity: BaseExtendedWelcomeActivity) {
            val position = activity.binding?.viewPager?.currentItem ?: 0
            if (position < (activity.binding?.viewPager?.adapter?.count ?: 0) - 1) {
                activity.binding?.viewPager?.currentItem = position + 1
            } else {
                activity.finishToLauncher()
            }
        }

        private fun onBackClicked(activity: BaseExtendedWelcomeActivity, v: View) {
            // The on-screen back button follows exactly the same rules as the system back key.
            activity.onBackPressed()
        }

        private fun onSkipClicked(activity: BaseExtendedWelcomeActivity, v: View) {
            activity.skipWelcome()
        }

        private fun onContinueClicked(
            activity: BaseExtendedWelcomeActivity,
            binding: ActivityWelcomeExtendedBinding, v: View
        ) {

            // The click is logged before the page acts, and the helper skips position 0.
            activity.logConversionClicked(binding.viewPager.currentItem)
            val fragment = binding.viewPager.currentFragment()
            if (fragment != null) {
                // The set-as-default page opens the default-launcher prompt instead of its
                // delegate, and records that the prompt was shown. Every other page handles
                // continue through notifyDelegate.
                if (fragment is SetAsDefaultFragment) {

                    HubLauncher.setHasLoggedConversionEvent(
                        activity,
                        "launcher.has_prompted_set_as_default"
                    )

                    DefaultLauncherProxy.promptSetAsDefault(activity, "welcome_extended")
                } else {
                    fragment.notifyDelegate()
                }
            }
        }
    }

    /**
     * Event names are 1-based, so position 2 logs conversion_welcome_3_viewed. Position 0 logs
     * nothing.
     */
    private fun logPageViewed(position: Int) {
        if (position > 0) {
            Analytics.logUserEvent(
                this,
                Settings.getInstance(this).userId(),
                "conversion_welcome_${position + 1}_viewed"
            )
        }
    }

    /**
     * Null means there is no pager position to log. As with views, position 0 is not logged.
     */
    private fun logConversionClicked(position: Int?) {
        position?.let {
            if (it > 0) {
                Analytics.logUserEvent(
                    this,
                    Settings.getInstance(this).userId(),
                    "conversion_welcome_${it + 1}_clicked"
                )
            }
        }
    }
}
