/*
 * Handles a tap on a web-push notification. onCreate checks for the click action and reads the
 * parcelled MobileWebPushMessage. It then starts a back stack with the article list at the bottom
 * and, on top, either the in-app article screen or a Custom Tab. It logs the click and finishes.
 * The companion builds the PendingIntent that getNotification in MobileWebPushMessage attaches as
 * the content intent, so its action string and "message" key must stay in step with the checks in
 * onCreate.
 */
package com.belmerix.spoco.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.TaskStackBuilder
import com.belmerix.spoco.lib.R
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.list.MobileWebArticlesActivity
import app.games.Analytics
import app.games.ThemeAttrs

/**
 * Shows no UI of its own: whatever the intent holds, onCreate ends in finish, so the activity only
 * relays the tap to other screens.
 */
class MobileWebPushActionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any other action, or a missing or unreadable message extra, skips straight to finish
        // with nothing launched or logged.
        if (intent?.action == "com.belmerix.spoco.fcm.action.CLICK") {
            val msg: MobileWebPushMessage? = intent?.getParcelableExtra("message")
            if (msg != null) {
                // The article list goes in first, so Back from the article returns to the list
                // instead of leaving the app.
                val taskBuilder = TaskStackBuilder.create(this).addNextIntent(
                    Intent(
                        this,
                        MobileWebArticlesActivity::class.java
                    )
                )
                // The in-app screen is used only when target is exactly "internal" and the id is
                // positive. A null id counts as 0, so for example target "internal" with no id
                // falls to the Custom Tab branch. The later !! is reached only after this check
                // has shown the id is non-null.
                if (msg.target == "internal" && (msg.articleId ?: 0) > 0) {
                    taskBuilder.addNextIntent(
                        MobileWebArticleActivity.ArticleIntentBuilder(
                            this, "push", msg.articleId!!,
                        )
                            .adsConfig(
                                MobileWebArticleActivity.AdsConfig
                                    .builder("mw_article_push")
                                    .trackingEvents(
                                        "ad_native_loaded_mw_push", "ad_native_failed_mw_push",
                                        "ad_native_clicked_mw_push", "ad_native_impression_mw_push",
                                    )
                                    .primaryNativeAd(getString(R.string.native_primary_mobile_web_push_article), true)
                                    .secondaryNativeAd(getString(R.string.native_mobile_web_push_article), false)
                                    .build()
                            )
                            .fromNotification(true)
                            .build()
                    )
                } else {
                    // Covers every other target, and "internal" with a missing or non-positive id:
                    // the article URL opens in a Custom Tab instead.
                    taskBuilder.addNextIntent(buildArticleIntent(msg.articleUrl))
                }
                // All stacked intents start together, and the last one added is the screen the
                // user sees.
                taskBuilder.startActivities()
                // Logged after launch. A null id becomes the string "null", and the url keeps only
                // its last path segment, so ".../news/abc-123" is logged as "abc-123".
                Analytics.logEvent(
                    this, "mw_push_notification_click",
                    mapOf(
                        "id" to msg.articleId.toString(),
                        "url" to msg.articleUrl.substringAfterLast('/')
                    )
                )
            }
        }
        finish()
    }

    /**
     * Returns the Custom Tab's underlying Intent with the article URL as data, so it can sit in
     * the TaskStackBuilder like any other intent. Toolbar and navigation bar share the theme's
     * toolbar colour, and the colour scheme follows the system setting.
     */
    private fun buildArticleIntent(articleUrl: String): Intent =
        CustomTabsIntent.Builder()
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ThemeAttrs.getToolbarColor(this))
                    .setNavigationBarColor(ThemeAttrs.getToolbarColor(this))
                    .build()
            )
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .build()
            .intent.setData(Uri.parse(articleUrl))

    companion object ClickIntentFactory {
        fun createClickPendingIntent(
            context: Context,
            requestCode: Int,
            message: MobileWebPushMessage,
        ): PendingIntent {
            // The action and the "message" extra set here are exactly what onCreate tests and
            // reads back.
            val dismiss = Intent(context, MobileWebPushActionActivity::class.java)
                .setAction("com.belmerix.spoco.fcm.action.CLICK")
                .putExtra("message", message)

            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent but replaces its extras with
            // this message. FLAG_IMMUTABLE is added only from API 23, the first level that defines
            // it.
            return PendingIntent.getActivity(
                context,
                requestCode,
                dismiss,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }
    }
}
