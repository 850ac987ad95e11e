package common

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.games.PreferencesHelper
import app.games.Rounding
import app.games.WeatherIconMapper2
import com.belmerix.launcher3.widget.BibleClockWidgetProvider
import com.belmerix.launcher3.widget.BibleWidgetText
import com.belmerix.weather.api.model.CurrentWeather
import com.home.bible.verse.prayer.R

/**
 * Fills one Bible clock widget's RemoteViews (layout appwidget_bible_clock): the verse with its
 * open, share and refresh taps (broadcasts to [BibleClockWidgetProvider] carrying the verse as
 * "click_extras" and the widget id), and the current weather of the saved place.
 */
class BibleWidgetRenderer(
    private val context: Context,
    private val views: RemoteViews,
    private val widgetId: Int
) {

    fun bindText(text: BibleWidgetText) {
        views.setTextViewText(R.id.widget_verse_text, text.text)
        views.setTextViewText(R.id.widget_verse_title, text.title)
        // Each button has its own slot, so its PendingIntent gets its own request code.
        views.setOnClickPendingIntent(R.id.widget_verse, click("action.OPEN_ARTICLE", 0, text))
        views.setOnClickPendingIntent(R.id.widget_share, click("action.SHARE_FEED", 1, text))
        views.setOnClickPendingIntent(R.id.widget_refresh, click("action.REFRESH_FEED", 2, text))
    }

    /** Icon and temperature (in the units it was fetched in) and the locality the worker saved. */
    fun bindWeather(weather: CurrentWeather) {
        val condition = weather.weatherList?.firstOrNull()
        views.setImageViewResource(
            R.id.widget_weather_icon,
            WeatherIconMapper2.getIconResource(condition?.conditionId ?: 0, condition?.iconCode)
        )
        // Without a temperature the text view is left as it was.
        weather.mainData?.temp?.let {
            views.setTextViewText(R.id.widget_weather_temp, context.getString(R.string.widget_temperature, Rounding.round(it)))
        }
        // The saved locality takes precedence over the name the weather response gives.
        views.setTextViewText(
            R.id.widget_weather_place,
            PreferencesHelper.getInstance(context).getString("bible.KEY_LAUNCHER_LOCALITY", null) ?: weather.name
        )
    }

    /**
     * Extras don't tell PendingIntents apart, so the request code widgetId*3+slot keeps widgets
     * separate (widget 7 gives 21, 22, 23); FLAG_UPDATE_CURRENT puts the current verse into an
     * existing one.
     */
    private fun click(action: String, slot: Int, text: BibleWidgetText): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            widgetId * 3 + slot,
            Intent(context, BibleClockWidgetProvider::class.java)
                .setAction(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra("click_extras", text),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}
