/*
 * Hosts a bottom-navigation UI whose menu and navigation graphs are chosen by a customization
 * string read from the manifest meta-data. NavigationSetup returns a LiveData of the selected
 * tab's NavController, which is stored in navControllerLiveData and read by every navigation
 * method; those calls do nothing while its value is null. The view model drives navigation through
 * player, bottom-nav and back event streams, and intent extras send a launch or a new intent to a
 * destination, a discover screen or a media item. An anonymous Firebase sign-in runs when no user
 * is signed in.
 */
package com.garvolor.casts.lib

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import app.games.AppLogger
import app.games.Analytics
import app.games.BaseActivity2
import app.games.Event
import app.games.NavigationSetup
import app.games.NavigationViewModel
import app.games.ViewModelFactories
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class CustomContentActivity : BaseActivity2() {

    private var castContext: CastContext? = null
    private lateinit var auth: FirebaseAuth
    /**
     * Assigned by setupBottomNav and null until that has run.
     */
    private var navControllerLiveData: LiveData<NavController>? = null

    private val viewModel: NavigationViewModel by viewModels {
        ViewModelFactories.factoryFor(this.applicationContext)
    }

    /**
     * Read once on first use. It is null when the key is absent or the lookup fails, and null
     * selects the default menu and graph list.
     */
    private val customMeta: String? by lazy { readManifestMeta() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_custom_content)
        Analytics.logEvent(this, "cobalt_podcasts_open")

        auth = Firebase.auth
        ensureSignedIn()

        // On a fresh start, setupBottomNav runs before handleIntentExtras because
        // navigateToMediaItem reads navControllerLiveData. After recreation, setup runs in
        // onRestoreInstanceState instead and the extras are not processed again.
        if (savedInstanceState == null) {
            setupBottomNav()
            handleIntentExtras()
        }

        castContext = try {
            CastContext.getSharedInstance(this)
        } catch (e: Exception) {
            null
        }
        // The hardware volume keys adjust media volume while this activity is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC

        viewModel.playerEvents().observe(this) { event ->
            navigateToPlayer(event)
        }

        val bottomNavigationView: BottomNavigationView = findViewById(R.id.nav_view)

        viewModel.bottomNavEvents().observe(this) { event ->
            syncBottomNavSelection(bottomNavigationView, event)
        }

        viewModel.backEvents().observe(this) { event ->
            handleBackNavigation(event)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that handleIntentExtras reads the new extras instead of
        // those of the launching intent.
        setIntent(intent)
        handleIntentExtras()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Rebuilds the menu and graphs after recreation, since onCreate skips setupBottomNav when
        // a saved state exists.
        setupBottomNav()
    }

    private fun setupBottomNav() {
        val bottomNavigationView: BottomNavigationView = findViewById(R.id.nav_view)
        bottomNavigationView.inflateMenu(menuFor(customMeta))

        val graphIds = graphIdsFor(customMeta)
        AppLogger.logger.info("graphIds: %s", graphIds.toString())

        val navGraphLiveData =
            NavigationSetup.setup(
                bottomNavigationView, graphIds,
                supportFragmentManager, R.id.nav_host_container, intent
            )

        // Each newly selected controller gets the destination listeners
        navGraphLiveData.observe(this) { navController ->
            attachDestinationListeners(bottomNavigationView, this, navController)
        }

        navControllerLiveData = navGraphLiveData
    }

    private fun handleIntentExtras() {
        // Values 1, 2 and 3 map to the three extras destinations. Any other value, including the
        // -1 default, maps to null and leaves the extra in place.
        intent?.getIntExtra("EXTRAS_DESTINATION", -1)?.let {
            val destinationId = when (it) {
                1 -> R.id.extras_destination_1
                2 -> R.id.extras_destination_2
                3 -> R.id.extras_destination_3
                else -> null
            }
            destinationId?.let {
                viewModel.navigateTo(it)
                // Removing the extra after use stops a later pass over the same intent from
                // navigating again.
                intent?.removeExtra("EXTRAS_DESTINATION")
            }
        }

        // takeIf drops the -1 default. For example, extras 5 and "abc" with no top option call
        // discoverNavigate(5, "abc", 0), then all three keys are removed.
        intent?.getIntExtra("EXTRAS_DISCOVER_DESTINATION", -1).takeIf { it != -1 }
            ?.let { destinationId ->
                val argument: String? = intent?.getStringExtra("EXTRAS_STRING")
                val topOption: Int = intent?.getIntExtra("EXTRAS_TOP_OPTION", 0)
                    ?: 0
                viewModel.discoverNavigate(destinationId, argument, topOption)
                intent?.removeExtra("EXTRAS_DISCOVER_DESTINATION")
                intent?.removeExtra("EXTRAS_STRING")
                intent?.removeExtra("EXTRAS_TOP_OPTION")
            }

        // runCatching swallows any throwable from reading the parcelable or from navigating, so a
        // malformed media extra is ignored rather than crashing the activity.
        runCatching {
            intent?.getParcelableExtra(
                "EXTRAS_MEDIA_ITEM",
                MediaItemData::class.java
            )?.let { mediaItem ->
                intent?.removeExtra("EXTRAS_MEDIA_ITEM")
                navigateToMediaItem(mediaItem)
            }
        }
    }

    private fun navigateToMediaItem(mediaItem: MediaItemData) {
        // Skips navigation when the podcast detail screen is already current. The single-top
        // launch keeps repeated requests from stacking copies, and the item is passed under
        // "selectedPodcast".
        if (navControllerLiveData?.value?.currentDestination?.id != R.id.podcast_detail) {
            AppLogger.logger.info(" NavigateToMediaItem before nav")
            val options = NavOptions.Builder().setLaunchSingleTop(true).build()
            navControllerLiveData?.value?.navigate(
                R.id.podcast_detail,
                bundleOf(
                    "selectedPodcast" to mediaItem
                ),
                options
            )
        }
    }

    private fun syncBottomNavSelection(
        bottomNavigationView: BottomNavigationView,
        destinationIdEvent: Event<Int>?
    ) {
        // A null event or null content is ignored. selectedItemId is written only when it differs,
        // because setting it reselects the tab through the view's selection listener.
        destinationIdEvent?.content?.let { destinationId ->
            if (bottomNavigationView.selectedItemId != destinationId) {
                bottomNavigationView.selectedItemId = destinationId
            }
        }
    }

    private fun navigateToPlayer(playerEvent: Event<String>?) {
        AppLogger.logger.info(
            "NavigateToPlayer: %s",
            navControllerLiveData?.value?.currentDestination?.id
        )
        // Does nothing for a null event or null content, or when the player is already current.
        // Otherwise it opens the player single-top with the player enter and pop-exit animations.
        playerEvent?.content?.let { _ ->
            if (navControllerLiveData?.value?.currentDestination?.id != R.id.player) {
                AppLogger.logger.info(" NavigateToPlayer before nav")
                AppLogger.logger.info("navController: %s", navControllerLiveData?.value.toString())
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.player_enter)
                    .setPopExitAnim(R.anim.player_pop_exit)
                    .setLaunchSingleTop(true)
                    .build()
                navControllerLiveData?.value?.navigate(R.id.player, null, options)
            }
        }
    }

    private fun updateViewModelOnDestination(
        activity: CustomContentActivity,
        navController: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {

        // Reports the player as visible exactly when the controller's current destination is the
        // player. The destination and arguments parameters are not read.
        activity.viewModel
            .setPlayerVisible(navController.currentDestination?.id == R.id.player)
    }

    private fun attachDestinationListeners(
        bottomNavigationView: BottomNavigationView,
        activity: CustomContentActivity,
        navController: NavController?
    ) {
        // This runs for each controller the LiveData emits. The Navigation library calls a newly
        // added listener at once with the current destination, so the bar visibility and the
        // player flag are set immediately.
        navController?.addOnDestinationChangedListener { controller, destination, args ->
            updateBottomNavVisibility(bottomNavigationView, controller, destination, args)
        }
        navController?.addOnDestinationChangedListener { controller, destination, args ->
            updateViewModelOnDestination(activity, controller, destination, args)
        }
    }

    private fun updateBottomNavVisibility(
        bottomNavigationView: BottomNavigationView,
        navController: NavController,
        destination: NavDestination,
        args: Bundle?
    ) {
        // Hides the bar on the player screen and shows it on every other destination; the checks
        // skip writes that would not change anything.
        if (destination.id == R.id.player) {
            if (bottomNavigationView.visibility != View.GONE) {
                bottomNavigationView.visibility = View.GONE
            }
        } else if (bottomNavigationView.visibility != View.VISIBLE) {
            bottomNavigationView.visibility = View.VISIBLE
        }
    }

    private fun handleBackNavigation(destinationIdEvent: Event<Int>?) {
        // Goes back only when the event's id equals the current destination. For example, event 42
        // while on destination 42 calls onBackPressed, but event 42 while on destination 7 is
        // ignored.
        destinationIdEvent?.content?.let { destinationId ->
            if (navControllerLiveData?.value?.currentDestination?.id == destinationId) {
                onBackPressed()
            }
        }
    }


    private fun ensureSignedIn() {
        // The completion listener is registered against this activity, so the Tasks API removes it
        // when the activity stops.
        if (auth.currentUser == null) {
            auth.signInAnonymously()
                .addOnCompleteListener(this) { task -> onSignInComplete(task) }
        }
    }

    private fun onSignInComplete(task: Task<AuthResult>) {
        // The outcome is only logged, and a failed sign-in leaves the activity running with no
        // user.
        if (task.isSuccessful) {
            AppLogger.logger.info("signInAnonymously:success")
        } else {
            AppLogger.logger.error("signInAnonymously:failure: %s", task.exception)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when no controller has been set yet.
        return navControllerLiveData?.value?.navigateUp() ?: false
    }

    // Reads the customization variant from the application's manifest meta-data
    private fun readManifestMeta(): String? = try {
        val applicationInfo: ApplicationInfo? =
            applicationContext?.packageManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // A missing meta-data bundle or a missing key gives null, and any exception from the
        // package lookup is caught and also gives null.
        applicationInfo?.metaData?.getString("com.garvolor.casts.customization")
    } catch (e: Exception) {
        null
    }

    @SuppressLint("DefaultLocale")
    private fun graphIdsFor(custom: String?): List<Int> {
        AppLogger.logger.info("custom: %s", custom)
        // Unknown or null variants fall to the else branch; for example, null gives the podcasts,
        // common and extra graphs in that order.
        return when (custom) {
            "bible-home" -> listOf(R.navigation.nav_graph_bible, R.navigation.nav_graph_podcasts, R.navigation.nav_graph_common)
            "podcasts-home" -> listOf(R.navigation.nav_graph_podcasts, R.navigation.nav_graph_common)
            "news" -> listOf(R.navigation.nav_graph_news, R.navigation.nav_graph_podcasts, R.navigation.nav_graph_common)
            else -> listOf(R.navigation.nav_graph_podcasts, R.navigation.nav_graph_common, R.navigation.nav_graph_extra)
        }
    }

    private fun menuFor(custom: String?): Int {
        // Switches on the same variant strings as graphIdsFor, and both are called with
        // customMeta, so the menu and the graph list always come from one value.
        return when (custom) {
            "bible-home" -> R.menu.bottom_nav_bible
            "podcasts-home" -> R.menu.bottom_nav_podcasts
            "news" -> R.menu.bottom_nav_news
            else -> R.menu.bottom_nav_default
        }
    }

    companion object {
        fun start(context: Context, destination: Int?) {
            val intent = Intent(context, CustomContentActivity::class.java)
            // A null destination adds no extra, and handleIntentExtras acts only on the values 1,
            // 2 and 3.
            destination?.let {
                intent.putExtra("EXTRAS_DESTINATION", it)
            }
            context.startActivity(intent)
        }
    }
}
