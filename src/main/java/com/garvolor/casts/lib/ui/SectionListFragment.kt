package com.garvolor.casts.lib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.DiffCallbacks
import app.MediaItemsAdapter
import app.games.AppNavDirections
import app.games.FollowingFragmentBindingBase
import app.games.ViewModelFactories
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.util.createSubscriptionCallback
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection

/**
 * A podcast list screen (Top 100, New, a genre, the Bible and News tabs): the podcasts of the
 * service's catalog section [section], which [command] (with [extras]) asks the service to load;
 * a tap opens the podcast. Shown in the podcast list layout of the "My list" screen.
 */
abstract class SectionListFragment : Fragment() {
    /**
     * Browse-tree parent id whose children are listed; command and extras ask the service to load
     * it.
     */
    abstract val section: String
    abstract val command: String
    open val extras: Bundle? get() = null
    abstract fun title(): CharSequence

    /**
     * The factory reads section, command and extras on first use (in onCreateView), so subclasses
     * must be able to answer by then.
     */
    private val viewModel: SectionViewModel by viewModels {
        ViewModelFactories.sectionFactory(requireContext(), section, command, extras)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FollowingFragmentBindingBase.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.title = title()
        val adapter = MediaItemsAdapter(DiffCallbacks.ClickListener { podcast ->
            findNavController().navigate(AppNavDirections.showPodcastAction(podcast))
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Tied to the view's lifecycle, so a recreated view gets the current list and a destroyed
        // one stops receiving.
        viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
        return binding.root
    }
}

/** The podcasts of the catalog section [section]; [command] asks the service to load it. */
class SectionViewModel(
    private val connection: PodcastServiceConnection,
    private val section: String,
    command: String,
    extras: Bundle?
) : ViewModel() {
    /**
     * Starts empty, so the adapter gets an empty list until the service answers.
     */
    val items = MutableLiveData<List<MediaItemData>>(emptyList())
    private val callback = createSubscriptionCallback(items)
    // A tab's first screen can start before the service is connected: the command goes once it is.
    private val load = Observer<Boolean> { if (it) connection.sendCommand(command, extras) }

    /**
     * Subscribed before the connection is observed, so the children the command loads reach the
     * callback.
     */
    init {
        connection.subscribe(section, callback)
        // observeForever because a view model has no lifecycle; the observer fires each time
        // isConnected turns true, so a reconnect sends the command again.
        connection.isConnected.observeForever(load)
    }

    override fun onCleared() {
        // Both are removed, or the shared connection keeps calling into a cleared view model.
        connection.isConnected.removeObserver(load)
        connection.unsubscribe(section, callback)
    }
}
