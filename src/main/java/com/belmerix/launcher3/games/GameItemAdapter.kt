/*
 * Renders one game per item: inflates the item layout, sets the title, and loads the game's image
 * URL into the holder's image view through Coil, using the imageLoader inherited from
 * GamesAdapter.
 */
package com.belmerix.launcher3.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.games.GamesAdapter
import com.belmerix.launcher3.R
import coil.request.ImageRequest

class GameItemAdapter(context: Context, onItemClicked: Function3<View?, Game, Int, Unit>?) :

    GamesAdapter(context, onItemClicked) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): GamesAdapter.GameViewHolder {
        return GamesAdapter.GameViewHolder(layoutInflater.inflate(R.layout.layoutResourceIdF, viewGroup, false))
    }

    override fun onBindViewHolder(holder: GamesAdapter.GameViewHolder, item: Game, position: Int) {
        // The request is enqueued rather than run here, so the image can appear after bind
        // returns.
        imageLoader.enqueue(
            ImageRequest.Builder(holder.itemView.context)
                .data(item.imageUrl)
                .target(holder.image)
                .build()
        )
        holder.title.text = item.title
    }
}
