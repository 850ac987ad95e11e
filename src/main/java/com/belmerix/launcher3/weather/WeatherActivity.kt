/*
 * Hosts a two-tab weather screen: a ViewPager2 of forecast and articles pages linked to a
 * TabLayout, backed by a WeatherViewModel that refreshes on every resume. onStart requests fine
 * location when it is missing. The answer comes back through onRequestPermissionsResult under a
 * private request code, and a grant triggers another refresh.
 */
package com.belmerix.launcher3.weather

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.games.Analytics
import app.games.AppUtils
import app.games.PermissionRequester
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.weather.vm.WeatherViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WeatherActivity : Hilt_WeatherActivity() {
    private val viewModel: WeatherViewModel by viewModels()
    private var pagerAdapter: WeatherPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logEvent(this, "weather_activity_opened")
        // The adapter is created before the layout so it is ready when the pager is found below.
        pagerAdapter = WeatherPagerAdapter(this)
        setContentView(R.layout.activity_weather)

        val drawerLayout = findViewById<DrawerLayout>(com.belmerix.referrer.lib.R.id.drawer)
        if (drawerLayout != null && supportActionBar != null) {
            // The toggle is used only for its arrow drawable, tinted white for the home indicator.
            // It is not registered with the drawer.
            val drawerToggle = ActionBarDrawerToggle(this, drawerLayout, 0, 0)
            supportActionBar?.setHomeAsUpIndicator(drawerToggle.drawerArrowDrawable.apply {
                color = Color.WHITE
            })
        }

        findViewById<ViewPager2>(R.id.view_pager).apply {
            adapter = pagerAdapter
            // Each tab takes its title from the adapter by position. Without a TabLayout, the
            // pager still works but has no tabs.
            this@WeatherActivity.findViewById<TabLayout>(R.id.tab_layout)?.let {
                TabLayoutMediator(it, this) { tab, index ->
                    tab.text = pagerAdapter?.getTabTitle(index)
                }.attach()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, counts as a denial and only
            // logs the event.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Analytics.logEvent(this, "location_permission_granted")
                viewModel.refresh()
            } else {
                Analytics.logEvent(this, "location_permission_denied")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every return to the foreground, not just the first launch.
        viewModel.refresh()
    }

    override fun onStart() {
        super.onStart()
        // The check runs on every start, so without the permission a request is made each time the
        // activity becomes visible.
        if (!AppUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionRequester.requestPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                LOCATION_PERMISSION_REQUEST_CODE
            )
        }
    }

    inner class WeatherPagerAdapter(private val activity: FragmentActivity) :
        FragmentStateAdapter(activity) {
        /**
         * The count of 2 must match the positions used by createFragment and getTabTitle: 0 is the
         * forecast, and any other position is articles.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment =
            if (position == 0) WeatherForecastFragment() else WeatherNewsFragment()

        fun getTabTitle(position: Int): String = activity.getString(
            if (position == 0) R.string.forecast else R.string.articles
        )
    }

    companion object {
        /**
         * Links the request made in onStart to its result in onRequestPermissionsResult.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1001
    }
}
