/*
 * Binds LocationResult items to places_item rows and passes the click listener on to
 * BaseRecyclerAdapter.
 */
package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.geolocation.LocationResult
import com.home.bible.verse.prayer.R

/** The place search's list: one row a place, its name over "area, country"; a tap picks it. */
class PlacesAdapter(context: Context, itemClickListener: OnItemClickListener<LocationResult>) :
    BaseRecyclerAdapter<LocationResult, PlacesAdapter.ViewHolder>(context, itemClickListener) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
        ViewHolder(inflater.inflate(R.layout.places_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: LocationResult, position: Int) {
        holder.name.text = item.name
        // Null parts are dropped before joining: area "Ontario" with country "Canada" reads
        // "Ontario, Canada", area alone reads "Ontario", and both null leave the line empty.
        holder.area.text = listOfNotNull(item.area1Name, item.countryName).joinToString(", ")
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row reuses the platform ids text1 and text2, so places_item must hold views with
         * those ids.
         */
        val name: TextView = view.findViewById(android.R.id.text1)
        val area: TextView = view.findViewById(android.R.id.text2)
    }
}
