/*
 * Builds and binds one row of a discover list inside a RecyclerView, where the row's layout
 * resource id is its view type. The constructor runs once per holder: it sets up the carousel or
 * gives the row's nested list an adapter whose click callbacks forward to the shared
 * DiscoverHandlers, then puts those handlers into the data binding. bindItem runs on each rebind:
 * it pushes the row's items and header into the same binding. For type 6 rows it also installs a
 * carousel listener that maps a tapped position back to a media item.
 */
package com.garvolor.casts.lib.ui.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.games.AppLogger
import app.DiffCallbacks
import app.DiscoverHandlers
import shared.DiscoverItem
import app.MediaItemsAdapter
import app.SubOptionsAdapter
import app.games.BR
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import org.imaginativeworld.whynotimagecarousel.ImageCarousel
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem

/**
 * viewType must be one of the layout ids matched below. Any other id gets no nested setup, but
 * still receives the handlers binding.
 */
class DiscoverViewHolder(
    private val binding: ViewDataBinding,
    discoverHandlers: DiscoverHandlers,
    viewType: Int
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Adapters created here live as long as the holder and are reused across rebinds. bindItem
     * only supplies new data through the binding variables.
     */
    init {
        when (viewType) {
            R.layout.item_discover_carousel -> {
                // The nullable lookup means a layout without this view skips carousel setup
                // instead of throwing.
                val carousel = itemView.findViewById<ImageCarousel?>(R.id.image_carousel)

                carousel?.apply {
                    setIndicator(itemView.findViewById(R.id.custom_indicator))
                    // The carousel is tied to a lifecycle only when the binding already has an
                    // owner. Without one, registerLifecycle is never called.
                    binding.lifecycleOwner?.let {
                        registerLifecycle(it)
                    }
                }
            }

            R.layout.item_discover_top_options -> {
                val recyclerView = itemView.findViewById<RecyclerView?>(R.id.top_options_list)
                recyclerView?.apply {
                    // Each tapped top option passes only its value on to the handlers.
                    adapter = TopOptionsAdapter(
                        DiffCallbacks.ClickListener(
                            itemListener = { option ->
                                discoverHandlers.onOption(option.value)
                            }
                        )
                    )
                }
            }

            R.layout.item_discover_sub_options -> {
                val recyclerView = itemView.findViewById<RecyclerView?>(R.id.sub_options_list)
                recyclerView?.apply {
                    // Sub option taps forward option.value to onSubOption.
                    adapter = SubOptionsAdapter(
                        apiValue = 6,
                        DiffCallbacks.ClickListener(
                            itemListener = { option ->
                                discoverHandlers.onSubOption(option.value)
                            }
                        )
                    )
                }
            }

            R.layout.item_discover_media_list -> {
                val recyclerView = itemView.findViewById<RecyclerView?>(R.id.media_list)
                recyclerView?.apply {
                    // In this list, a tapped item goes to onMediaItemClick.
                    adapter = MediaItemsAdapter(
                        DiffCallbacks.ClickListener(
                            itemListener = { item: MediaItemData ->
                                discoverHandlers.onMediaItemClick(item = item)
                            }
                        )
                    )
                }
            }

            R.layout.item_discover_secondary_list -> {
                val recyclerView = itemView.findViewById<RecyclerView?>(R.id.secondary_media_list)
                recyclerView?.apply {
                    // In this secondary list, a tapped item is routed to onMediaItemLongClick.
                    adapter = MediaItemsAdapter(
                        DiffCallbacks.ClickListener(
                            itemListener = { item: MediaItemData ->
                                discoverHandlers.onMediaItemLongClick(item = item)
                            }
                        )
                    )
                }
            }

            R.layout.item_discover_featured_list -> {
                val recyclerView = itemView.findViewById<RecyclerView?>(R.id.featured_media_list)
                recyclerView?.apply {
                    // In the featured list, taps are handled like the main media list and go to
                    // onMediaItemClick.
                    adapter = MediaItemsAdapter(
                        DiffCallbacks.ClickListener(
                            itemListener = { item: MediaItemData ->
                                discoverHandlers.onMediaItemClick(item = item)
                            }
                        )
                    )
                }
            }

        }
        // The handlers variable is set once here, while items and header change per bind.
        // Executing at once lets the layout's expressions see the handlers before the first
        // bindItem.
        binding.setVariable(BR.discoverHandlers, discoverHandlers)
        binding.executePendingBindings()
    }

    /**
     * The discoverHandlers argument is used only by the carousel listener built below.
     */
    fun bindItem(item: DiscoverItem, discoverHandlers: DiscoverHandlers) {
        AppLogger.log("Binding discoverItem type: %s", item.type())
        binding.setVariable(BR.items, item.items())
        binding.setVariable(BR.header, item.header())

        // Forcing pending bindings now applies the new items and header before the row is
        // measured, rather than on the next frame.
        binding.executePendingBindings()

        // The branch checks the item's own type, not the holder's viewType. Each bind replaces the
        // listener, so clicks always index into the latest item's list.
        if (item.type() == 6) {
            val carousel = itemView.findViewById<ImageCarousel?>(R.id.image_carousel)
            carousel?.apply {
                carouselListener = object : CarouselListener {
                    override fun onCreateViewHolder(
                        inflater: LayoutInflater,
                        container: ViewGroup
                    ): ViewBinding? {
                        return super.onCreateViewHolder(inflater, container)
                    }

                    override fun onClick(
                        position: Int,
                        carouselItem: CarouselItem
                    ) {
                        super.onClick(position, carouselItem)
                        // Missing or non-media entries at this position are ignored
                        val mediaItem =
                            runCatching { (item.items()?.get(position)) as MediaItemData }.getOrNull()
                        mediaItem?.let {
                            discoverHandlers.onMediaItemClick(item = mediaItem)
                        }
                    }

                    // Long presses fall through to the default listener behaviour only.
                    override fun onLongClick(position: Int, dataObject: CarouselItem) {
                        super.onLongClick(position, dataObject)
                    }

                    // Binding carousel views is left to the default implementation.
                    override fun onBindViewHolder(
                        viewBinding: ViewBinding,
                        item: CarouselItem,
                        position: Int
                    ) {
                        super.onBindViewHolder(viewBinding, item, position)
                    }
                }
            }
        }

    }
}
