/*
 * Builds a ViewModelProvider.Factory for each screen from the caller's context, looking up
 * repositories, settings and API clients on each call and passing them into the view models' own
 * factory classes or into androidx viewModelFactory initializer blocks. The podcast view models
 * all get their media service link from podcastConnection, which works only from the application
 * context. Factories built with initializer blocks make that lookup only when a view model is
 * actually created. The others make it as soon as the factory is requested.
 */
package app.games

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.belmerix.launcher3.dailyimage.DailyImageRepository
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.lib.ui.discover.DiscoverViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.ui.following.FollowingViewModel
import com.garvolor.casts.lib.ui.search.SearchViewModel
import com.garvolor.casts.lib.ui.SectionViewModel
import android.os.Bundle
import com.garvolor.casts.lib.ui.podcastdetails.PodcastDetailsViewModel
import com.belmerix.launcher3.dailyimage.DailyImageViewModel
import com.belmerix.launcher3.devotionals.DevotionalContentViewModel
import com.belmerix.launcher3.devotionals.DevotionalRepository
import com.belmerix.launcher3.devotionals.DevotionalsListViewModel

/** View model factories of the home tab, built from the app's repositories. */
object ViewModelFactories {

    /**
     * screenName goes through unchanged to the list's factory, next to the repository instance for
     * this context.
     */
    @JvmStatic
    fun devotionalsListFactory(context: Context, screenName: String): ViewModelProvider.Factory =
        DevotionalsListViewModel.Factory2(DevotionalRepository.getInstance(context), screenName)

    @JvmStatic
    fun dailyImageFactory(context: Context): ViewModelProvider.Factory {
        // The same settings object goes both into the repository lookup and into the view model
        // factory.
        val settings = AppSettings.getInstance(context)
        return DailyImageViewModel.ViewModelFactory(DailyImageRepository.getOrCreate(settings, false), settings)
    }

    /**
     * The API client comes from DevotionalsApiClient.create each time this factory is requested.
     */
    @JvmStatic
    fun devotionalContentFactory(context: Context): ViewModelProvider.Factory =
        DevotionalContentViewModel.Factory(DevotionalsApiClient.create(context))

    /** The podcast host's [NavigationViewModel]. */
    @JvmStatic
    fun factoryFor(context: Context): ViewModelProvider.Factory = viewModelFactory {
        // This block runs only when the provider has no stored NavigationViewModel and must create
        // one, so the service connection is looked up then, not when the factory is built.
        initializer { NavigationViewModel(podcastConnection(context)) }
    }

    /** The podcast discover screen's [DiscoverViewModel]. */
    @JvmStatic
    fun discoverFactory(context: Context): ViewModelProvider.Factory =
        DiscoverViewModel.ViewModelFactory(podcastConnection(context), PodcastRepository.getInstance(context))

    /** A podcast's details screen ([PodcastDetailsViewModel] of [podcast]). */
    @JvmStatic
    fun podcastDetailsFactory(context: Context, podcast: MediaItemData): ViewModelProvider.Factory =
        PodcastDetailsViewModel.PodcastDetailsViewModelFactory(
            context.applicationContext as Application, podcastConnection(context), PodcastRepository.getInstance(context), podcast
        )

    /** The podcast "My list" screen's [FollowingViewModel]. */
    @JvmStatic
    fun followingFactory(context: Context): ViewModelProvider.Factory = viewModelFactory {
        // As with the navigation factory, the connection is fetched lazily, when the view model is
        // first created.
        initializer { FollowingViewModel(podcastConnection(context)) }
    }

    /** The podcast search screen's [SearchViewModel]. */
    @JvmStatic
    fun searchFactory(context: Context): ViewModelProvider.Factory = viewModelFactory {
        // Fetched lazily too, at view model creation.
        initializer { SearchViewModel(podcastConnection(context)) }
    }

    /** A podcast list screen's [SectionViewModel] (catalog [section], loaded by [command]). */
    @JvmStatic
    fun sectionFactory(context: Context, section: String, command: String, extras: Bundle?): ViewModelProvider.Factory =
        viewModelFactory { initializer { SectionViewModel(podcastConnection(context), section, command, extras) } }

    /** The podcast player screen's [PlayerViewModel]. */
    @JvmStatic
    fun providePlayerViewModelFactory(context: Context): ViewModelProvider.Factory =
        PlayerViewModel.PlayerViewModelFactory(context.applicationContext as Application, podcastConnection(context))

    /**
     * Every podcast factory comes through here. Only the application context is handed on, both
     * for the lookup and for the ComponentName, so the caller's own context is not passed on.
     * ComponentName takes its package from that context, so the service class is looked up in the
     * app's own package.
     */
    private fun podcastConnection(context: Context) = PodcastServiceConnection.getOrCreate(
        context.applicationContext, ComponentName(context.applicationContext, "com.garvolor.casts.mediaplayer.PodcastService")
    )
}
