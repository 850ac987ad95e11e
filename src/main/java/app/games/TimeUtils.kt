package app.games

import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Time and duration formatting: player positions and durations, episode progress, article dates,
 * file-name time stamps and reading-plan reminder times.
 */
object TimeUtils {

    /** A position or duration in milliseconds as elapsed time, "MM:SS" or "H:MM:SS"; null is 0. */
    @JvmStatic
    fun formatDuration(millis: Long?): String =
        DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(millis ?: 0L))

    /** How far [position] is into [duration], in percent (0 when the duration is unknown). */
    @JvmStatic
    fun progress(position: Long, duration: Long): Int =
        if (duration > 0) (position * 100 / duration).toInt() else 0

    /** A time of day as minutes past midnight. */
    @JvmStatic
    fun toMinutes(hour: Int, minute: Int): Int = hour * 60 + minute

    /**
     * An article's "yyyy-MM-dd" publish date relative to now in whole days ("Today",
     * "2 days ago"); a date that does not parse is returned as it came.
     */
    @JvmStatic
    fun formatDate(pubDate: String): CharSequence = try {
        // A new SimpleDateFormat per call, since instances are not thread-safe. Parsing is lenient
        // and reads only the leading date, so trailing time text is ignored. The date is midnight
        // in the default time zone.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(pubDate)!!
        // Day resolution makes the result count whole days rather than hours.
        DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)
    } catch (e: ParseException) {
        // Only a ParseException falls back to the raw string.
        pubDate
    }

    /** A moment as "yyyyMMdd_HHmmss", for file names. */
    @JvmStatic
    fun formatTimestamp(millis: Long): String =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(millis))
}
