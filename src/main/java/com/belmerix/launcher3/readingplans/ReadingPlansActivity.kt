/*
 * Hosts the reading plans browser: a tabbed ViewPager2 whose pages come from
 * ReadingPlansPagerAdapter, plus the app's bottom navigation. The activity passes itself to the
 * adapter as the listener, so page content calls back into onPlanSelected, selectTab, openPlan,
 * openReading, resetPlan, removePlan and the two toggles. Selecting a plan opens a bottom sheet
 * that receives the same listener, and opening a plan goes through ActivityOpenAdActivity.start
 * with an intent for ReadingPlanTransitionActivity. Reset and remove ask for confirmation before
 * the view model is called. On resume an ad is loaded through ActivityOpenAdActivity when
 * LauncherServerValues allows it, and its destroy is called when the activity is torn down.
 */
package com.belmerix.launcher3.readingplans

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.home.bible.verse.prayer.R
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.bible.lib.model.readingplans.ReadingPlan
import com.belmerix.launcher3.config.LauncherServerValues
import com.belmerix.launcher3.view.BibleBottomNavigationView
import app.games.Analytics
import app.games.DialogHelper
import app.games.NotificationScheduler
import app.games.ReadingPlansItemClickListener as ReadingPlanActions
import app.games.ReadingPlanViewModel
import common.ReadingPlansPagerAdapter

class ReadingPlansActivity : AppCompatActivity(), ReadingPlanActions {
    private val screenName = "reading_plans_activity"
    private val viewModel: ReadingPlanViewModel by viewModels()

    /**
     * Kept so selectTab can switch pages; it stays null if the layout has no view_pager view,
     * which makes selectTab do nothing.
     */
    private var pager: ViewPager2? = null
    /**
     * The last bottom sheet shown, kept so a new selection can dismiss it first.
     */
    private var planSheet: PlanBottomSheetDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.logEvent(this, "bible_reading_plans_open")
        // Falls back to 0 when the intent carries no plan_id extra; the same value goes to the
        // adapter and to the bottom navigation.
        val planId = intent?.getIntExtra("plan_id", 0) ?: 0
        val adapter = ReadingPlansPagerAdapter(this, planId, this)

        setContentView(R.layout.reading_plans_activity)

        setSupportActionBar(findViewById(com.belmerix.referrer.lib.R.id.toolbar))
        supportActionBar?.setTitle(R.string.bible_reading_plans)

        findViewById<ViewPager2?>(R.id.view_pager)?.let { viewPager ->
            viewPager.isUserInputEnabled = false
            viewPager.adapter = adapter
            // The mediator calls bindTabTitle for each tab, which uses the adapter's title for
            // that position.
            TabLayoutMediator(findViewById(R.id.tab_layout), viewPager) { tab, position ->
                bindTabTitle(adapter, tab, position)
            }.attach()
            pager = viewPager
        }

        findViewById<BibleBottomNavigationView?>(R.id.bottom_navigation)?.run {
            selectedItemId = R.id.bottom_nav_plans
            this.screenName = screenName
            this.planId = planId
            // Navigating elsewhere from the bottom bar closes this activity.
            onNavigate = { finish() }
        }
    }

    private fun bindTabTitle(adapter: ReadingPlansPagerAdapter, tab: TabLayout.Tab, position: Int) {
        tab.text = adapter.title(this, position)
    }

    override fun onDestroy() {
        // Released before super.onDestroy runs.
        ActivityOpenAdActivity.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a change in the flag takes effect the next time the screen
        // returns to the foreground.
        if (LauncherServerValues.isActivityOpenAdEnabled(this)) {
            ActivityOpenAdActivity.loadAd(this, getString(R.string.native_activity_open))
        }
    }

    override fun onPlanSelected(plan: ReadingPlan) {
        showPlanSheet(plan)
    }

    override fun selectTab(position: Int) {
        pager?.setCurrentItem(position)
    }

    override fun openPlan(plan: ReadingPlan) {
        // The transition screen is not started directly. The intent, the plan title and the
        // decoded launcher icon are passed to ActivityOpenAdActivity.start, with null as the third
        // argument.
        ActivityOpenAdActivity.start(
            this,
            ReadingPlanTransitionActivity.createIntent(this, plan),
            null,
            plan.title,
            BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_reading_plans)
        )
    }

    override fun openReading(plan: ReadingPlan) {
        startActivity(
            Intent(this, ReadingPlanReadingActivity::class.java)
                .putExtra("PLAN_ID", plan.id)
                .putExtra("LAST_MODIFIED", plan.last_modified)
        )
    }

    override fun resetPlan(plan: ReadingPlan) {
        // The reset runs only from the dialog's confirm callback; dismissing the dialog leaves
        // progress untouched.
        DialogHelper.createConfirmDialog(
            this,
            "Reset reading plan?",
            "This cannot be undone.",
            { _, _ -> onResetConfirmed(plan) }
        ).show()
    }

    private fun onResetConfirmed(plan: ReadingPlan) {
        viewModel.resetProgress(plan.id)
        Toast.makeText(this, "Reading Plan Progress Reset", Toast.LENGTH_SHORT).show()
    }

    override fun removePlan(plan: ReadingPlan) {
        // Removal, like reset, happens only when the dialog's confirm callback fires.
        DialogHelper.createConfirmDialog(
            this,
            "Remove reading plan?",
            "This cannot be undone.",
            { _, _ -> onRemoveConfirmed(plan) }
        ).show()
    }

    private fun onRemoveConfirmed(plan: ReadingPlan) {
        viewModel.removePlan(plan.id, 0)
    }

    override fun toggleNotification(plan: ReadingPlan) {
        // Uses the same order as ReadingPlanTransitionActivity: flip the flag, schedule with the
        // new state, store the returned time, then save the plan.
        plan.isNotification = !plan.isNotification
        plan.notification_time = NotificationScheduler.schedule(
            this,
            plan.isNotification,
            plan.id,
            plan.title
        )
        viewModel.updateNotification(plan)
    }

    override fun toggleFavorite(plan: ReadingPlan) {
        plan.isFavorite = !plan.isFavorite
        viewModel.updateFavorite(plan)
    }

    fun showPlanSheet(plan: ReadingPlan) {
        // Dismissing the earlier sheet keeps at most one sheet open, and the allowing-state-loss
        // variant does not throw if state was already saved.
        planSheet?.dismissAllowingStateLoss()
        PlanBottomSheetDialogFragment.newInstance(plan, this).apply {
            show(supportFragmentManager, "plans_bottom_sheet")
            planSheet = this
        }
    }

    companion object {
        /**
         * Builds the intent with createIntent and starts it from the given context.
         */
        fun start(context: Context, planId: Int?) {
            context.startActivity(createIntent(context, planId))
        }

        fun createIntent(context: Context, planId: Int?): Intent =
            Intent(context, ReadingPlansActivity::class.java).apply {
                // onCreate reads this back under the same "plan_id" key.
                putExtra("plan_id", planId)
            }
    }
}
