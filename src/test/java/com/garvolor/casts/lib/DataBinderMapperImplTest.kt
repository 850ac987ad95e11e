/*
 * Inflates the following-podcasts layout under a Material theme and gets its binding from
 * DataBinderMapperImpl. It then binds a FollowingViewModel whose service connection has nothing to
 * bind to. With status forced to ERROR, executing the pending bindings must leave both the status
 * image and the empty layout visible.
 */
package com.garvolor.casts.lib

import android.content.ComponentName
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.MutableLiveData
import app.games.PodcastFragmentFollowingBinding
import com.garvolor.casts.lib.ui.following.FollowingViewModel
import com.garvolor.casts.mediaplayer.PodcastService
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    @Test
    fun followingLayoutBindsStatusAndEmptyList() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar
        )
        val view = LayoutInflater.from(context).inflate(R.layout.podcast_fragment_following, null)
        // The cast fails if the mapper returns another binding class for this layout.
        val binding = DataBinderMapperImpl().getDataBinder(null, view, R.layout.podcast_fragment_following)
            as PodcastFragmentFollowingBinding
        // No service answers: the followed list stays empty.
        val app = RuntimeEnvironment.getApplication()
        val service = ComponentName(app, PodcastService::class.java)
        shadowOf(app).declareComponentUnbindable(service)
        val viewModel = FollowingViewModel(PodcastServiceConnection(app, service))
        (viewModel.status as MutableLiveData).value = PodcastApiStatus.ERROR

        binding.setViewModel(viewModel)
        // Applies the binding expressions at once instead of on the next frame, so the visibility
        // asserts see the bound state.
        binding.executePendingBindings()

        assertEquals(View.VISIBLE, binding.statusImage.visibility)
        assertEquals(View.VISIBLE, binding.emptyLayout.visibility)
    }
}
