package app.games

import android.content.Context
import android.widget.ArrayAdapter
import com.home.bible.verse.prayer.R

/**
 * A Bible version the reader can pick: [id] is its table in the Bible database (e.g. "t_kjv"),
 * [name] what the picker shows.
 */
class BibleVersion(val id: String, val name: String) {
    /**
     * ArrayAdapter shows toString(), so the spinner lists the names, not the table ids.
     */
    override fun toString(): String = name
}

/**
 * The versions of the Bible database, from the `bible_version_ids` / `bible_version_names` arrays.
 */
object BibleVersionLoader {
    @JvmStatic
    fun load(context: Context): ArrayList<BibleVersion> {
        val ids = context.resources.getStringArray(R.array.bible_version_ids)
        val names = context.resources.getStringArray(R.array.bible_version_names)
        // Pairs the two arrays by index. Names must have at least as many entries as ids, or this
        // throws.
        return ids.indices.mapTo(ArrayList()) { BibleVersion(ids[it], names[it]) }
    }
}

/**
 * Spinner adapter over the [BibleVersion]s; each row shows the version's name.
 */
class BibleVersionAdapter(context: Context, resource: Int, versions: List<BibleVersion>) :
    ArrayAdapter<BibleVersion>(context, resource, versions)
