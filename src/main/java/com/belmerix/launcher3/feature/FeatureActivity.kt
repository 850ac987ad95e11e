/*
 * Wraps a subclass's screen in a drawer layout whose drawer lists this app's other feature
 * activities. onCreate installs the shell layout and caches its views; the subclass then calls
 * setContentView(layoutId), which inflates into the content area, sets the toolbar and builds one
 * drawer entry per matching activity in this package. When entries exist, the home button opens
 * the drawer, the content slides with it, and tapping an entry logs an analytics event, starts
 * that activity and finishes this one. With no entries, no toggle is installed and the drawer view
 * is disabled.
 */
package com.belmerix.launcher3.feature

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.games.Analytics
import app.games.ColorHelper
import app.games.DimenUtil
import app.games.FeatureSectionAdapter as IconDataAdapter
import app.games.FeatureSection as IconDataWithDismiss
import app.games.SpacingItemDecoration
import app.games.ThemeAttrs
import com.belmerix.launcher3.util.FirebaseBaseActivity
import java.util.Collections

abstract class FeatureActivity : FirebaseBaseActivity() {

    companion object {
        /**
         * Event name logged on every drawer item tap, with the tapped item's title under "key".
         */
        const val EVENT_FEATURE_ITEM_CLICK = "feature_item_click"

        /**
         * Companion field, so one value is shared by all FeatureActivity instances: true after
         * resume, false after pause.
         */
        private var isVisible = false
    }

    private lateinit var content: ViewGroup
    private lateinit var drawer: DrawerLayout
    private lateinit var drawerRecyclerView: RecyclerView

    /**
     * An open drawer absorbs the first back press; only a closed drawer lets back leave the
     * activity.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls super.setContentView because this class overrides setContentView(Int); the
        // override would inflate into content before it is assigned.
        super.setContentView(R.layout.activity_feature)
        content = findViewById(R.id.content)
        drawer = findViewById(R.id.drawer)
        drawerRecyclerView = findViewById(R.id.drawer_recycler_view)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button only shows the drawer arrow when features exist, so here it opens the
        // start drawer instead of navigating up.
        if (item.itemId == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        isVisible = false
    }

    override fun onResume() {
        super.onResume()
        isVisible = true
    }

    /**
     * Must run after onCreate, since it uses content and drawer; the given layout must contain a
     * Toolbar with id toolbar.
     */
    override fun setContentView(layoutId: Int) {
        View.inflate(this, layoutId, content)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // gather features
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory("$packageName.intent.category.FEATURE")
            .setPackage(packageName)
        var items: MutableList<ResolveInfo> =
            packageManager.queryIntentActivities(intent, 0)// resolve all features
        // Drops the entry for this very class, so with three feature activities each screen lists
        // the other two.
        items = items.filterNot { it.activityInfo.name == javaClass.name }.toMutableList()// filter out current

        // build data
        val data: MutableList<IconDataWithDismiss> = ArrayList(items.size)
        for (item in items) {
            val icon = item.activityInfo?.icon
            val title = item.loadLabel(packageManager)?.toString() ?: item.nonLocalizedLabel.toString()
            // Prefers activityInfo.icon when it is a positive resource id, otherwise falls back to
            // the resolver's iconResource.
            val iconResId = if (icon != null && icon > 0) icon else item.iconResource
            // Each listener captures its own item and starts that activity through an explicit
            // component in this package.
            val onClickListener = View.OnClickListener {
                val featureIntent = Intent()
                    .setComponent(ComponentName(this, item.activityInfo.name))
                startActivity(featureIntent)
            }
            data.add(IconDataWithDismiss(title, iconResId, onClickListener))
        }

        // setup drawer
        if (!data.isEmpty()) {
            val drawerToggle = ActionBarDrawerToggle(
                this,
                drawer,
                0,
                0
            )
            drawerToggle.drawerArrowDrawable.color = ThemeAttrs.resolveColor(this, R.attr.toolbarIconColor)
            supportActionBar?.setHomeAsUpIndicator(drawerToggle.drawerArrowDrawable)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            // Scrim is the theme's drawerScrimColor darkened by 0.2, then given alpha 128 of 255,
            // roughly half opaque.
            drawer.setScrimColor(ColorUtils.setAlphaComponent(
                ColorHelper.darken(ThemeAttrs.resolveColor(this, R.attr.drawerScrimColor), 0.2f),
                128
            ))
            drawer.addDrawerListener(drawerToggle)
            // move the content along with the sliding drawer
            drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    // Shifts content by drawer width times offset; a 300 px drawer at offset 0.5
                    // moves content 150 px, keeping it flush with the drawer edge.
                    content.translationX = drawerView.width * slideOffset
                }
            })

            val spacing = DimenUtil.dpToPx(16)
            drawerRecyclerView.addItemDecoration(
                SpacingItemDecoration(
                    spacing
                )
            )
            // After logging and starting the chosen feature, finish() removes this screen, so the
            // new feature replaces it on the back stack.
            drawerRecyclerView.adapter = IconDataAdapter(this, data) { v, item, _ ->
                Analytics.logEvent(
                    this@FeatureActivity,
                    EVENT_FEATURE_ITEM_CLICK,
                    Collections.singletonMap("key", item.title)
                )
                item.onClickListener.onClick(v)
                finish()
            }
        } else {
            drawer.isEnabled = false
        }
    }
}
