package com.belmerix.launcher3.createyourownplan

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.home.bible.verse.prayer.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Create your own reading plan: the list of days ([DayListFragment]) and a day's passage
 * ([DayDetailFragment]) in a navigation host; the save sheet stores the plan.
 */
@AndroidEntryPoint
class CreateYourOwnPlanActivity : HiltCreateYourOwnPlanBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_your_own_plan_activity)
        setSupportActionBar(findViewById(com.belmerix.referrer.lib.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.cyop_title)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The cast fails if nav_host_fragment in this layout is not a NavHostFragment.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // navigateUp returns false on the start destination, the day list, so Up there closes the
        // activity instead of doing nothing.
        if (!host.navController.navigateUp()) finish()
        return true
    }
}
