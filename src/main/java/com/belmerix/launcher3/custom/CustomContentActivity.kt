/*
 * Main host screen with bottom navigation and one fragment container, reached from deep links,
 * plan push notifications, enticement notifications and in-app tab requests. onCreate wires the
 * search bar and navigation view and places a videos or home fragment once. handleIntent then logs
 * analytics and picks the tab from EXTRA_TAB_DEST, or else from the deep-link path, and the link
 * data is then cleared. Back presses after a push-notification launch may show a prompt first. The
 * companion builds the launch intents, including the plan-click PendingIntent whose action
 * handleIntent matches.
 */
package com.belmerix.launcher3.custom

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.home.HomeFragment
import com.belmerix.launcher3.readingplans.ReadingPlansActivity
import com.belmerix.launcher3.search.LauncherSearchActivity
import com.belmerix.launcher3.videos.VideosFragment
import com.belmerix.launcher3.view.BibleBottomNavigationView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.games.Analytics
import shared.BackPressPrompt
import shared.NotificationPermissionRequester

@AndroidEntryPoint
class CustomContentActivity : BaseCustomContentActivity() {

    private val screenName = "custom_content_activity"
    private var bottomNavigationView: BottomNavigationView? = null
    /**
     * Set in onCreate from EXTRA_FROM_PUSH_NOTIFICATION. It decides whether back presses may show
     * the prompt.
     */
    private var fromPushNotification = false

    private val dailyVersePushPrompt = BackPressPrompt(this, "daily_verse_push_sad_prompt")

    /**
     * Hilt injects this during super.onCreate, so it is ready when onCreate calls request at its
     * end.
     */
    @Inject
    lateinit var notificationPermission: NotificationPermissionRequester

    private fun handleIntent(intent: Intent?) {
        // This action is the one set by createClickPendingIntent. runCatching stops a failure in
        // logging or in starting the plans screen from ending handleIntent, so tab selection below
        // still runs.
        if (intent?.action == "com.belmerix.bible.plans.fcm.action.CLICK") {
            runCatching {
                // "42" is logged as "42" and opens plan 42. A missing id is logged as "0" and
                // passes null. "abc" is logged as is but passes null, because toIntOrNull fails.
                val planId = intent.getStringExtra("plan_id")
                Analytics.logEvent(
                    this,
                    "push_notification_click",
                    mapOf(
                        "id" to (planId ?: "0"),
                        "key" to "bible_plan_push"
                    )
                )

                startActivity(
                    ReadingPlansActivity.createIntent(
                        this,
                        planId?.toIntOrNull()
                    )
                )
            }
        }

        // This is an independent check and may run along with the plan-click and tab blocks.
        if (intent?.getBooleanExtra("extra_from_notification", false) == true) {
            Analytics.logEvent(
                this,
                "enticement_clicked",
                mapOf("key" to "action_entice_user_bible")
            )
        }

        // An explicit tab extra takes priority over the deep-link path. 0 or any value outside 1
        // to 4 selects home.
        if (intent?.hasExtra("EXTRA_TAB_DEST") == true) {
            when (intent.getIntExtra("EXTRA_TAB_DEST", 0)) {
                1 -> bottomNavigationView?.selectedItemId = R.id.bottom_nav_plans
                2 -> bottomNavigationView?.selectedItemId = R.id.bottom_nav_devotional
                3 -> bottomNavigationView?.selectedItemId = R.id.bottom_nav_notes
                4 -> bottomNavigationView?.selectedItemId = R.id.bottom_nav_read
                else -> bottomNavigationView?.selectedItemId = R.id.bottom_nav_home
            }
        } else {
            // With no data, the home selection made in onCreate stays. Any other path, including
            // "/videos", selects the home item.
            intent?.data?.let { data ->
                when (data.path) {
                    "/plan" -> bottomNavigationView?.selectedItemId = R.id.bottom_nav_plans
                    "/devotional" -> bottomNavigationView?.selectedItemId = R.id.bottom_nav_devotional
                    "/saved" -> bottomNavigationView?.selectedItemId = R.id.bottom_nav_notes
                    "/read" -> bottomNavigationView?.selectedItemId = R.id.bottom_nav_read
                    else -> bottomNavigationView?.selectedItemId = R.id.bottom_nav_home
                }
            }
        }
    }

    /**
     * When tryShow returns true, the back press is consumed and the activity stays open.
     */
    override fun onBackPressed() {
        if (fromPushNotification) {
            if (dailyVersePushPrompt.tryShow()) return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.trackEvent(this, "bible_cc_activity_open")

        setContentView(R.layout.custom_content_activity)
        // The launcher's "/videos" deep link opens the videos tab in place of home.
        val videosTab = intent?.data?.path == "/videos"

        findViewById<View>(com.google.android.material.R.id.search_bar).setOnClickListener(
            this::onSearchBarClicked
        )

        // Home is preselected here, so later selections in handleIntent replace it.
        bottomNavigationView = findViewById<BibleBottomNavigationView>(R.id.bottom_navigation)?.apply {
            selectedItemId = R.id.bottom_nav_home
            screenName = this@CustomContentActivity.screenName
            // "?planid=12" gives 12. A missing parameter gives null, and a non-numeric one throws
            // NumberFormatException inside runCatching; either way the value becomes 0.
            planId = runCatching {
                intent?.data?.getQueryParameter("planid")?.toInt()
            }.getOrNull() ?: 0
            // Navigating from the bar finishes this activity.
            onNavigate = {
                finish()
            }
        }
        fromPushNotification =
            intent?.getBooleanExtra("EXTRA_FROM_PUSH_NOTIFICATION", false) == true

        val fragmentManager = supportFragmentManager

        // The lookup uses the HomeFragment tag even for VideosFragment, because both are added
        // under that tag. After recreation, the fragment already present is kept and not replaced.
        var customContentFragment =
            fragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)

        if (customContentFragment == null) {
            // Order of choice: the "/videos" path, then both verse extras together, then plain
            // home. If only one verse extra is present, plain home is used.
            customContentFragment = if (videosTab) VideosFragment.newInstance() else if (intent?.hasExtra("EXTRA_VERSE_TITLE") == true &&
                    intent?.hasExtra("EXTRA_VERSE_TEXT") == true) {
                val shareVerseTitle = intent.getStringExtra("EXTRA_VERSE_TITLE")!!
                val shareVerseText = intent.getStringExtra("EXTRA_VERSE_TEXT")!!
                HomeFragment.createWithVerse(shareVerseTitle, shareVerseText)
            } else {
                HomeFragment.create()
            }

            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container,
                            customContentFragment,
                            HomeFragment::class.java.simpleName)
                    .commit()
        }

        // Runs after bottomNavigationView is assigned, because tab selection goes through it;
        // earlier, the null-safe calls would do nothing.
        handleIntent(intent)
        // The data is cleared once handleIntent has read the deep-link path.
        intent?.data = null

        // Requested on every onCreate, including recreations.
        notificationPermission.request()
    }

    private fun onSearchBarClicked(view: View) {
        LauncherSearchActivity.start(this@CustomContentActivity, null, false, "search_bar")
    }

    companion object CustomContentLauncher {

        fun start(context: Context, tabDest: Int) {
            context.startActivity(createIntent(context = context, tabDest = tabDest))
        }

        /**
         * Adds no task flags, unlike the intent built in the save-plan sheet. tabDest follows the
         * 1 to 4 mapping in handleIntent.
         */
        fun createIntent(context: Context, tabDest: Int): Intent
                = Intent(context, CustomContentActivity::class.java)
                    .putExtra("EXTRA_TAB_DEST", tabDest)

        /**
         * Under FLAG_UPDATE_CURRENT, a matching intent with the same requestCode reuses the
         * existing PendingIntent and replaces its plan_id extra. FLAG_IMMUTABLE is added only from
         * API 23, the level where that flag first exists.
         */
        fun createClickPendingIntent(context: Context, requestCode: Int, planId: String?): PendingIntent {
            val intent = Intent(context, CustomContentActivity::class.java)
                .setAction("com.belmerix.bible.plans.fcm.action.CLICK").apply {
                    putExtra("plan_id", planId)
                }
            return PendingIntent.getActivity(
                context, requestCode, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }
}
