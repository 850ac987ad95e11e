/*
 * Feeds DelegatingFirebaseMessagingService a new token and three topic messages, then checks where
 * each lands. The token goes into Settings and the remote-config push becomes unique work named
 * ServerValues. The article push becomes unique work named after its article_id, and the plan push
 * becomes a notification under its notification_id. setUp installs a WorkManager whose executor
 * drops every task, so queued work can be counted but never runs. tearDown clears that delegate
 * and stops the photo server.
 */
package com.belmerix.launcher3.fcm

import android.app.NotificationManager
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.belmerix.launcher3.fcm.service.DelegatingFirebaseMessagingService
import com.belmerix.launcher3.settings.Settings
import com.belmerix.utilities.reporting.FirebaseRequests
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.DevotionalsPhotosServer

/** Each kind of push the messaging service gets reaches the receiver the manifest names for it. */
@RunWith(RobolectricTestRunner::class)
class PushFromStartTest {

    private val app = RuntimeEnvironment.getApplication()
    private val photos = DevotionalsPhotosServer()

    @Before
    fun setUp() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        // queued work is kept but not run
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setExecutor { }.build()))
    }

    @After
    fun tearDown() {
        photos.stop()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * The "from" value is /topics/ plus the topic plus the package name: "remote_config_" becomes
     * /topics/remote_config_ followed by the app's package. Each data pair becomes a plain string
     * extra.
     */
    private fun message(topic: String, vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        putString("from", "/topics/$topic${app.packageName}")
        data.forEach { (k, v) -> putString(k, v) }
    })

    /**
     * get() waits on the status query, and a result of 1 means exactly one request is queued under
     * that unique name.
     */
    private fun queued(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().size

    @Test
    fun eachPushReachesItsReceiver() {
        val service = Robolectric.buildService(DelegatingFirebaseMessagingService::class.java).create().get()

        service.onNewToken("token-1")
        assertEquals("token-1", Settings.getInstance(app).getString("fcm_push_token", null))

        service.onMessageReceived(message("remote_config_"))
        assertEquals(1, queued("ServerValues"))

        service.onMessageReceived(message("topstories_v2_", "channel_id" to "top-stories", "target" to "internal",
            "title" to "River baptisms", "body" to "Hundreds gathered", "article_id" to "101",
            "image_url" to photos.url() + "api.photos.example/images/lake.png", "article_url" to "https://news.example/story/river-baptism-revival"))
        assertEquals(1, queued("101"))

        service.onMessageReceived(message("bible_home_plans_", "channel_id" to "bible_home_plans", "title" to "New plan",
            "body" to "Start the Gospel of John today", "plan_id" to "12", "notification_id" to "40",
            "image_url" to photos.url() + "api.photos.example/images/lake.png"))
        // The plan push is checked by the notification ID 40 from its data, so this kind is posted
        // at once rather than queued.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(40))
    }
}
