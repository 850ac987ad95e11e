/*
 * Checks that a plan push posts a notification only when it comes from this package's plan topic.
 * message() builds a RemoteMessage from a bundle with the fields the receiver is given: channel,
 * title, body, image URL, plan id and notification id. The first test serves the image from a
 * local photo server and reads notification 40 back. The second test sends from another topic and
 * expects nothing posted.
 */
package com.belmerix.launcher3.receiver

import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.belmerix.utilities.reporting.FirebaseRequests
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.DevotionalsPhotosServer

@RunWith(RobolectricTestRunner::class)
class PlanPushFcmReceiverTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * "from" carries the topic being tested, and "notification_id" 40 is the id the first test
     * looks the notification up by.
     */
    private fun message(from: String, image: String) = RemoteMessage(Bundle().apply {
        putString("from", from)
        putString("channel_id", "bible_home_plans")
        putString("title", "New plan")
        putString("body", "Start the Gospel of John today")
        putString("image_url", image)
        putString("plan_id", "12")
        putString("notification_id", "40")
    })

    @Before
    fun startReporting() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
    }

    @Test
    fun planPushOnThePlanTopicPostsItsNotification() {
        val server = DevotionalsPhotosServer()
        // The server is stopped in finally, even if onMessageReceived throws. The notification is
        // read only after that, so the test expects it to be posted within the call.
        try {
            PlanPushFcmReceiver().onMessageReceived(
                context, message("/topics/bible_home_plans_${context.packageName}", server.url() + "api.photos.example/images/lake.png")
            )
        } finally {
            server.stop()
        }
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(40)
        assertEquals("New plan", posted.extras.getCharSequence("android.title").toString())
        assertEquals("Start the Gospel of John today", posted.extras.getCharSequence("android.text").toString())
    }

    @Test
    fun pushFromAnotherTopicPostsNothing() {
        // The topic "/topics/other" is not the plan topic, so the manager must hold zero
        // notifications.
        PlanPushFcmReceiver().onMessageReceived(context, message("/topics/other", "http://127.0.0.1:1/x.png"))

        assertEquals(0, shadowOf(context.getSystemService(NotificationManager::class.java)).size())
    }
}
