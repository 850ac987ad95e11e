/*
 * Drives the Bible clock home-screen widget. onUpdate and the refresh click enqueue
 * BibleClockWidgetWorker for each widget id, and the weather worker is enqueued as well. The
 * companion methods are called with results to render them. updateWidget replaces a widget's whole
 * view tree with freshly bound text. updateWeather only merges weather views into every instance.
 * Open and share clicks log an analytics event and then act on the BibleWidgetText parcel carried
 * in the click intent. An unlocked-device broadcast triggers a weather refresh only when at least
 * one widget is placed.
 */
package com.belmerix.launcher3.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.home.bible.verse.prayer.R
import com.belmerix.weather.api.model.CurrentWeather
import app.games.Analytics
import app.games.AppLogger
import common.BibleWidgetRenderer
import app.games.ShareDialogHelper
import com.belmerix.launcher3.biblereading.BibleReadingActivity

class BibleClockWidgetProvider : AppWidgetProvider() {

    companion object {

        /**
         * Each call inflates a new RemoteViews from the clock layout and lets BibleWidgetRenderer
         * bind the text for that widget id.
         */
        private fun buildViews(
            context: Context,
            widgetId: Int,
            text: BibleWidgetText,
        ) = RemoteViews(
            context.packageName,
            R.layout.appwidget_bible_clock
        ).also {
            BibleWidgetRenderer(context, it, widgetId)
                .bindText(text)
        }

        fun updateWidget(context: Context, text: BibleWidgetText, widgetId: Int) {
            buildViews(context, widgetId, text).let {
                AppWidgetManager.getInstance(context).updateAppWidget(widgetId, it)
            }
        }

        /**
         * partiallyUpdateAppWidget merges only the views bound by bindWeather, so the text already
         * shown stays untouched. Every placed instance gets the same weather.
         */
        fun updateWeather(context: Context, weather: CurrentWeather) {
            AppWidgetManager.getInstance(context)
                .getAppWidgetIds(
                    ComponentName(
                        context, BibleClockWidgetProvider::class.java
                    )
                )
                .forEach { id ->
                    RemoteViews(context.packageName, R.layout.appwidget_bible_clock)
                        .also { BibleWidgetRenderer(context, it, id).bindWeather(weather) }
                        .also { AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(id, it) }
                }
        }

        /**
         * Enqueues one text worker per placed widget; with no widgets placed, nothing is enqueued.
         */
        fun refreshAll(context: Context) {
            AppWidgetManager.getInstance(context)
                .getAppWidgetIds(
                    ComponentName(context, BibleClockWidgetProvider::class.java)
                )
                .forEach { BibleClockWidgetWorker.enqueue(context, it) }
        }
    }

    private fun handleOpenArticle(intent: Intent, context: Context) {
        Analytics.logEvent(
                context,
                "appwidget_clicked",
                mutableMapOf(
                        "app_widget_bible_clock" to "bible"
                )
        )
        // When the "click_extras" parcel is absent, no activity starts, but the analytics event
        // has already been logged.
        val extras = intent.getParcelableExtra<BibleWidgetText>("click_extras")
        // A receiver has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed to start an
        // activity; CLEAR_TASK also clears any existing task the activity opens into.
        extras?.also {
            // open article
            BibleReadingActivity.createIntent(context, it.book, it.chapter, it.verse)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
                .also { context.startActivity(it) }
        }
    }

    private fun handleShareFeed(intent: Intent, context: Context) {
        Analytics.logEvent(
                context,
                "appwidget_clicked",
                mutableMapOf(
                        "app_widget_bible_clock" to "share"
                )
        )
        val extras = intent.getParcelableExtra<BibleWidgetText>("click_extras")
        extras?.run {
            // The verse text is passed as the share call's url argument, with the parcel's title
            // as the title.
            ShareDialogHelper(context).share(
                    title = title,
                    url = text,
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }
    }

    private fun handleRefreshFeed(intent: Intent, context: Context) {
        Analytics.logEvent(
                context,
                "appwidget_clicked",
                mutableMapOf(
                        "app_widget_bible_clock" to "refresh"
                )
        )
        // If the intent lacks a widget id, this defaults to INVALID_APPWIDGET_ID, and that value
        // is passed to the worker as is.
        val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        BibleClockWidgetWorker.enqueue(context, id)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class first dispatches the standard widget broadcasts, such as update to
        // onUpdate. The custom action strings are then matched here.
        super.onReceive(context, intent)
        AppLogger.instance.log("onReceive: action = ${intent.action}")
        when (intent.action) {
            "action.OPEN_ARTICLE" -> handleOpenArticle(intent, context)
            "action.SHARE_FEED" -> handleShareFeed(intent, context)
            "action.REFRESH_FEED" -> handleRefreshFeed(intent, context)
            // The weather worker is enqueued only when this provider has at least one placed
            // widget.
            Intent.ACTION_USER_PRESENT -> {
                val ids =
                    AppWidgetManager.getInstance(context).getAppWidgetIds(
                        ComponentName(context, BibleClockWidgetProvider::class.java)
                    )
                if (ids.isNotEmpty())
                    BibleClockWidgetWeatherWorker.enqueue(context)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // One text worker is enqueued per updated widget id.
        appWidgetIds.forEach {
            AppLogger.instance.log("onUpdate: appwidget id = $it")
            BibleClockWidgetWorker.enqueue(context, it)
        }
        // The weather worker is enqueued once per onUpdate call, not once per id, because
        // updateWeather already covers every instance.
        BibleClockWidgetWeatherWorker.enqueue(context)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
