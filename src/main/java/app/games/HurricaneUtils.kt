package app.games

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.home.bible.verse.prayer.R

/**
 * Hurricane map markers: the icon and the name of a storm by the category the tropical API gives
 * it (TD/SD depression, TS/SS storm, H1 to H5 hurricane), and the marker's info text.
 */
object HurricaneUtils {

    /**
     * Null, and any code not listed here (lowercase codes included), gets ic_storm_other.
     */
    @JvmStatic
    @DrawableRes
    fun getStormIconRes(stormCat: String?): Int = when (stormCat) {
        "TD", "SD" -> R.drawable.ic_storm_td
        "TS", "SS" -> R.drawable.ic_storm_ts
        "H1" -> R.drawable.ic_storm_h1
        "H2" -> R.drawable.ic_storm_h2
        "H3" -> R.drawable.ic_storm_h3
        "H4" -> R.drawable.ic_storm_h4
        "H5" -> R.drawable.ic_storm_h5
        else -> R.drawable.ic_storm_other
    }

    /**
     * Groups the codes the same way as getStormIconRes. Keep the two in step so a marker's icon
     * and name agree.
     */
    @JvmStatic
    @StringRes
    fun getStormType(stormCat: String?): Int = when (stormCat) {
        "TD", "SD" -> R.string.storm_type_td
        "TS", "SS" -> R.string.storm_type_ts
        "H1" -> R.string.storm_type_h1
        "H2" -> R.string.storm_type_h2
        "H3" -> R.string.storm_type_h3
        "H4" -> R.string.storm_type_h4
        "H5" -> R.string.storm_type_h5
        else -> R.string.storm_type_other
    }

    /** Three lines, as the storm panel shows them: the kind, "NW @ 12 MPH", "Wind 85 MPH". */
    @JvmStatic
    fun formatSnippet(type: String, direction: String?, speedMph: Double?, windMph: Double?): String =
        "$type\n${direction ?: ""} @ ${speedMph?.toInt() ?: ""} MPH\nWind ${windMph?.toInt() ?: ""} MPH"
}
