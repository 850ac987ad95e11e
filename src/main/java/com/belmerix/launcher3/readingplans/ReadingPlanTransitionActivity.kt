/*
 * Shows one reading plan's intro screen. onCreate reads the ReadingPlan passed under the "plan"
 * extra by createIntent, titles the toolbar with it and hosts a ReadingPlanTransitionFragment that
 * renders the details. The options menu reflects the plan's favorite and notification flags.
 * Tapping either item flips the flag on the held readingPlan and saves it through the view model,
 * and invalidateOptionsMenu then makes onPrepareOptionsMenu redraw the icons from the new values.
 * Of the listener callbacks, only openReading, toggleNotification and toggleFavorite act here;
 * openReading starts ReadingPlanReadingActivity with the plan id and last-modified value.
 */
package com.belmerix.launcher3.readingplans

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import com.home.bible.verse.prayer.R
import com.belmerix.bible.lib.model.readingplans.ReadingPlan
import com.belmerix.launcher3.util.FirebaseBaseActivity
import app.games.AppLogger
import app.games.NotificationScheduler
import app.games.ReadingPlansItemClickListener as ReadingPlanActions
import app.games.ReadingPlanViewModel

class ReadingPlanTransitionActivity: FirebaseBaseActivity(), ReadingPlanActions {
    private val viewModel: ReadingPlanViewModel by viewModels()
    /**
     * Set in onCreate only after the extra is read successfully; the menu callbacks read it to
     * choose icons and as the target of the toggles.
     */
    private lateinit var readingPlan: ReadingPlan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra, or one that is not a ReadingPlan, logs an error, shows a toast and
        // finishes the activity, returning before any layout is set.
        val plan = intent?.getSerializableExtra("plan") as? ReadingPlan ?: run {
            AppLogger.instance.error("onCreate: must provide ReadingPlan as Intent extra")
            Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        readingPlan = plan

        setContentView(R.layout.reading_plan_transition_activity)

        setSupportActionBar(findViewById(com.belmerix.referrer.lib.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = plan.title

        // After a configuration change the fragment manager restores the fragment under this tag,
        // so a new one is added only when none is found; without this check each rotation would
        // replace it with a fresh copy.
        val existingFragment = supportFragmentManager.findFragmentByTag(
            ReadingPlanTransitionFragment::class.java.simpleName
        )
        if (existingFragment !is ReadingPlanTransitionFragment) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragment_container,
                    ReadingPlanTransitionFragment.createFragment(plan),
                    ReadingPlanTransitionFragment::class.java.simpleName
                )
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.reading_plan_transition_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (val itemId = item.itemId) {
            // The up arrow behaves like the system back button.
            android.R.id.home -> onBackPressed()
            else -> {
                when (itemId) {
                    R.id.item_favorite -> {
                        toggleFavorite(readingPlan)
                        // Forces onPrepareOptionsMenu to run again so the icon matches the flipped
                        // flag.
                        invalidateOptionsMenu()
                    }
                    R.id.item_notification -> {
                        toggleNotification(readingPlan)
                        invalidateOptionsMenu()
                    }
                    else -> return super.onOptionsItemSelected(item)
                }
            }
        }
        return true
    }

    /**
     * Icons follow the current flags: for example, isFavorite true gives the filled star and false
     * the empty one.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.item_notification)?.setIcon(
            if (readingPlan.isNotification)
                R.drawable.ic_notification_active_white_24dp
            else
                R.drawable.ic_notification_inactive_white_24dp
        )

        menu.findItem(R.id.item_favorite)?.setIcon(
            if (readingPlan.isFavorite)
                R.drawable.ic_star_fav_white_24dp
            else
                R.drawable.ic_star_fav_empty_white_24dp
        )

        return true
    }

    override fun onPlanSelected(plan: ReadingPlan) {}

    override fun selectTab(position: Int) {}

    override fun openPlan(plan: ReadingPlan) {}

    override fun openReading(plan: ReadingPlan) {
        Intent(this, ReadingPlanReadingActivity::class.java).apply {
            putExtra("PLAN_ID", plan.id)
            putExtra("LAST_MODIFIED", plan.last_modified)
            startActivity(this)
        }
    }

    override fun resetPlan(plan: ReadingPlan) {}

    override fun removePlan(plan: ReadingPlan) {}

    override fun toggleNotification(plan: ReadingPlan) {
        // The flag is flipped before scheduling so the scheduler receives the new state. Its
        // return value is saved as notification_time before the plan is handed to the view model.
        plan.isNotification = !plan.isNotification
        plan.notification_time = NotificationScheduler.schedule(
            this,
            plan.isNotification,
            plan.id,
            plan.title
        )
        viewModel!!.updateNotification(plan)
    }

    override fun toggleFavorite(plan: ReadingPlan) {
        plan.isFavorite = !plan.isFavorite
        viewModel!!.updateFavorite(plan)
    }

    companion object {
        /**
         * The "plan" key must match the one onCreate reads; the ReadingPlan goes in as a
         * Serializable.
         */
        fun createIntent(context: Context, plan: ReadingPlan): Intent =
            Intent(context, ReadingPlanTransitionActivity::class.java)
                .putExtra("plan", plan)
    }
}
