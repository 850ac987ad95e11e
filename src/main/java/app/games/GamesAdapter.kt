/*
 * Shows games as grid cells. The base adapter holds the list and receives the optional click
 * lambda wrapped as its item listener; with no lambda it receives null. Each bind queues a Coil
 * request that loads the game's image into the cell, and sets the title directly.
 */
package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.belmerix.launcher3.games.Game
import com.home.bible.verse.prayer.R

/**
 * A list of games, each with its image and title (a category's grid); a tap goes to
 * [onItemClicked] with the row's view, game and position.
 */
open class GamesAdapter(context: Context, onItemClicked: ((View?, Game, Int) -> Unit)?) :
    BaseRecyclerAdapter<Game, GamesAdapter.GameViewHolder>(
        context,
        onItemClicked?.let { click -> OnItemClickListener<Game> { view, game, position -> click(view, game, position) } }
    ) {

    // Protected so subclasses load their images through the same Coil loader.
    protected val imageLoader: ImageLoader = Coil.imageLoader(context)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): GameViewHolder =
        GameViewHolder(inflater.inflate(R.layout.games_grid_item, parent, false))

    override fun onBindViewHolder(holder: GameViewHolder, item: Game, position: Int) {
        // Each request targets the cell's ImageView, so a recycled cell gets a fresh request for
        // its new game's imageUrl.
        imageLoader.enqueue(
            ImageRequest.Builder(holder.itemView.context).data(item.imageUrl).target(holder.image).build()
        )
        holder.title.text = item.title
    }

    open class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
    }
}
