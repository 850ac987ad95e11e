/*
 * Shows one reading plan and moves it forward. onCreate places the reading fragment and observes
 * the plan, and every non-null result goes through show. show records the plan, starts it, sets
 * the title and day subtitle, and sends the current passage to the shared Bible view model.
 * markDone stores progress through the view model, then either shows the plan again or swaps in
 * the day-complete fragment on the back stack. Going back restores the button and shows the plan
 * again.
 */
package com.belmerix.launcher3.readingplans

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.games.BibleChapterNavigator
import app.games.NotificationScheduler
import app.games.ReadingPlanViewModel
import com.belmerix.bible.lib.model.BibleVersionViewModel
import com.belmerix.bible.lib.model.readingplans.ReadingPlan
import com.home.bible.verse.prayer.R

/**
 * Today's reading of a plan (extras PLAN_ID and LAST_MODIFIED): the plan's current passage from
 * the database in [BibleReadingPlanFragment]; "mark as read" stores the progress and, when a day
 * is complete, shows [PlanDayCompleteFragment]. Opening a plan that was not started starts it.
 */
class ReadingPlanReadingActivity : AppCompatActivity(), BibleChapterNavigator,
    PlanDayCompleteFragment.ReadingPlanDayItemClickListener {

    private val viewModel: ReadingPlanViewModel by viewModels()
    private val bibleViewModel: BibleVersionViewModel by viewModels()
    private var plan: ReadingPlan? = null
    /**
     * This is the posX of the passage last sent to bibleViewModel. Starting at -1 forces the first
     * passage to be sent, and later updates with the same posX leave the text as it is.
     */
    private var shownPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reading_plan_reading_activity)
        setSupportActionBar(findViewById(com.belmerix.referrer.lib.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, BibleReadingPlanFragment.newInstance()).commit()
        }
        findViewById<View>(R.id.plan_mark_done).setOnClickListener { markDone() }

        val planId = intent.getIntExtra("PLAN_ID", 0)
        viewModel.plan(planId, intent.getLongExtra("LAST_MODIFIED", 0L)).observe(this) { resource ->
            resource?.data?.let { show(it) }
        }
    }

    private fun show(plan: ReadingPlan) {
        this.plan = plan
        viewModel.start(plan)
        supportActionBar?.title = plan.title
        // posY is zero-based, hence the +1: posY 0 of a 30-day plan gives 1 and 30 to the day
        // text.
        supportActionBar?.subtitle = getString(R.string.plan_day_progress, plan.posY + 1, plan.days)
        val request = plan.currentRequest ?: return
        if (plan.posX != shownPosition) {
            shownPosition = plan.posX
            bibleViewModel.setBibleTextRequest(request)
        }
    }

    private fun markDone() {
        val plan = plan ?: return
        // When markDone returns false, the day-complete screen is skipped. show then runs on the
        // same plan object and sends a new passage only if posX changed.
        if (!viewModel.markDone(plan)) {
            show(plan)
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, PlanDayCompleteFragment.newInstance(plan, plan.isCompleted))
            .addToBackStack(null)
            .commit()
        findViewById<View>(R.id.plan_mark_done).visibility = View.GONE
    }

    override fun onBackPressed() {
        // This holds only while the day-complete fragment is on the back stack. The button hidden
        // in markDone comes back and the plan is shown again, and then super pops the entry.
        if (supportFragmentManager.backStackEntryCount > 0) {
            findViewById<View>(R.id.plan_mark_done).visibility = View.VISIBLE
            plan?.let { show(it) }
        }
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The day-complete screen's reminder switch: schedules (or cancels) the plan's daily reminder. */
    override fun onNotificationToggled(onNotification: Boolean) {
        val plan = plan ?: return
        plan.isNotification = onNotification
        plan.notification_time = NotificationScheduler.schedule(this, onNotification, plan.id, plan.title)
        viewModel.updateNotification(plan)
    }
}
