package com.garvolor.casts.lib

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.games.PodcastFragmentFollowingBinding
import com.garvolor.casts.lib.ui.following.FollowingViewModel
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    @Test
    fun followingLayoutBindsStatusAndEmptyList() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar
        )
        val view = LayoutInflater.from(context).inflate(R.layout.podcast_fragment_following, null)
        val binding = DataBinderMapperImpl().getDataBinder(null, view, R.layout.podcast_fragment_following)
            as PodcastFragmentFollowingBinding
        val viewModel = ViewModelProvider(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[FollowingViewModel::class.java]
        (viewModel.status as MutableLiveData).value = PodcastApiStatus.ERROR

        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        assertEquals(View.VISIBLE, binding.statusImage.visibility)
        assertEquals(View.VISIBLE, binding.emptyLayout.visibility)
    }
}
