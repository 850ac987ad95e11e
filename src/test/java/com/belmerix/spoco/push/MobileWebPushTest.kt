/*
 * Exercises the mobile-web push pieces one by one. MobileWebPushWorker runs directly on hand-built
 * WorkerParameters, and MobileWebPushActionActivity serves as the tap trampoline. The
 * notification's delete intent is broadcast, and MobileWebPushReceiver gets a malformed message.
 * Each test starts a new ArticlesServer behind the BaseUrls property and marks the app debuggable
 * so analytics events reach the log. It also plants a Timber tree that keeps only throwables.
 * push() builds a valid top-stories message that tests bend with key changes, and logged()
 * searches Robolectric's captured log for an event name.
 */
package com.belmerix.spoco.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.games.BaseUrls
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.list.MobileWebArticlesActivity
import com.belmerix.utilities.reporting.FirebaseRequests
import com.google.firebase.messaging.RemoteMessage
import com.home.bible.verse.prayer.R
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.server.ArticlesServer
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class MobileWebPushTest {
    private lateinit var server: ArticlesServer
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use wraps the notification manager anew in its shadow.
     */
    private val nm get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * Filled by the planted Timber tree; JUnit makes a new test instance per test, so each test
     * starts with an empty list.
     */
    private val errors = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        server = ArticlesServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        // debug: each analytics event is written to the log, where the tests look for it
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // Only calls that carry a throwable are kept; the message text is dropped.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                t?.let { errors.add(it) }
            }
        })
    }

    @After
    fun tearDown() {
        // Timber's trees are global, so removing them keeps trees from piling up across tests.
        Timber.uprootAll()
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    /**
     * A null value removes the key and any other value adds or replaces it, e.g. push("title" to
     * null) is the same message with no title.
     */
    private fun push(vararg changes: Pair<String, String?>): Map<String, String> = mutableMapOf(
        "channel_id" to "top-stories", "target" to "internal", "title" to "River baptisms",
        "body" to "Hundreds gathered", "image_url" to server.imageUrl("lake.png"),
        "article_url" to "https://news.example/story/river-baptism-revival", "article_id" to "101",
    ).apply { changes.forEach { (k, v) -> if (v == null) remove(k) else put(k, v) } }

    /** Runs the worker as WorkManager would, with [data] as its input. */
    private fun runWorker(data: Map<String, String>): ListenableWorker.Result {
        // Runs each task on the calling thread, so the worker does all its work before
        // startWork().get() returns.
        val direct = Executor { it.run() }
        // The worker factory here builds nothing and the two trailing callbacks return futures
        // that are never set.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.Builder().putAll(data).build(), emptyList(), WorkerParameters.RuntimeExtras(),
            0, 0, direct, Dispatchers.Unconfined, WorkManagerTaskExecutor(direct),
            object : WorkerFactory() {
                override fun createWorker(c: Context, name: String, p: WorkerParameters): ListenableWorker? = null
            },
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() },
        )
        // get() blocks until the worker sets its result.
        return MobileWebPushWorker(context, params).startWork().get()
    }

    /** The intents [activity] started, in the order of the back stack (the top last). */
    private fun startedActivities(activity: android.app.Activity): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList().reversed()

    /**
     * A substring match over all captured log messages, so any message containing the event name
     * counts.
     */
    private fun logged(event: String) = ShadowLog.getLogs().any { it.msg.contains(event) }

    @Test
    fun pushPostsNotificationTapOpensTheArticleAndDismissRunsTheReceiver() {
        assertEquals(ListenableWorker.Result.success(), runWorker(push()))
        // With no notification_id in the message the notification is read at id 323; the image
        // test passes "7" and reads it at 7.
        val notification = nm.getNotification(323)
        assertEquals("River baptisms", notification.extras.getString("android.title"))

        // savedIntent is the intent inside the PendingIntent, so the trampoline gets exactly what
        // a tap would send.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val trampoline = Robolectric.buildActivity(MobileWebPushActionActivity::class.java, tap).create().get()
        // The trampoline has already finished itself by the end of create().
        assertTrue(trampoline.isFinishing)
        // Destructuring takes the first two intents in start order; any third one goes unchecked.
        val (list, articleIntent) = startedActivities(trampoline)
        assertEquals(MobileWebArticlesActivity::class.java.name, list.component!!.className)
        assertEquals(MobileWebArticleActivity::class.java.name, articleIntent.component!!.className)
        assertEquals(101, articleIntent.getIntExtra(MobileWebArticleActivity.EXTRA_ARTICLE_ID, 0))

        val article = Robolectric.buildActivity(MobileWebArticleActivity::class.java, articleIntent).setup().get()
        val title = article.findViewById<TextView>(R.id.mw_article_title)
        // Polls the title for up to 5 s, idling the main looper so the fetched article can be
        // shown.
        val deadline = System.currentTimeMillis() + 5000
        while (title.text.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The expected title comes from the server's article, not from the push title.
        assertEquals("River baptisms draw crowds", title.text.toString())

        // Broadcasting the delete intent does what dismissing the notification would, after which
        // the dismiss event must be in the log.
        context.sendBroadcast(shadowOf(notification.deleteIntent).savedIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(logged("mw_push_notification_dismiss"))
    }

    @Test
    fun malformedPushIsReportedAsMobileWebPushException() {
        val bundle = Bundle().apply {
            // The sender topic carries the package name, the same form PushFromStartTest uses.
            putString("from", "/topics/topstories_v2_${context.packageName}")
            push("title" to null).forEach { (k, v) -> putString(k, v) }
        }
        // The receiver is called directly, with no messaging service in between.
        MobileWebPushReceiver().onMessageReceived(context, RemoteMessage(bundle))

        // single() also asserts that exactly one throwable was logged.
        val error = errors.single()
        assertTrue(error is MobileWebPushException)
        assertEquals("title cannot be empty", error.message)
        // A rejected message logs no receive event.
        assertTrue(!logged("mw_push_notification_receive"))
    }

    @Test
    fun workerFailsWithoutNotificationForAnotherChannel() {
        // Any channel other than top-stories makes the worker fail and post nothing at the default
        // id.
        assertEquals(ListenableWorker.Result.failure(), runWorker(push("channel_id" to "sports")))
        assertNull(nm.getNotification(323))
    }

    @Test
    fun unreadableImageFallsBackToThePlaceholderAndIsReported() {
        // An image URL that can't be read still ends in success and a notification at the id given
        // by notification_id.
        assertEquals(ListenableWorker.Result.success(), runWorker(push("image_url" to server.imageUrl("missing.png"), "notification_id" to "7")))
        assertTrue(nm.getNotification(7) != null)
        // The image failure reaches Timber as a throwable whose message contains this text.
        assertTrue(errors.single().message!!.contains("invalid image url"))
    }

    @Test
    fun tapOnAWebTargetOpensTheArticleUrl() {
        // The parcelable message is built without the worker; !! fails the test if from() rejects
        // the map.
        val message = MobileWebPushMessage.from(push("target" to "web"))!!
        val tap = Intent(context, MobileWebPushActionActivity::class.java)
            .setAction("com.belmerix.spoco.fcm.action.CLICK").putExtra("message", message)
        val trampoline = Robolectric.buildActivity(MobileWebPushActionActivity::class.java, tap).create().get()

        // Index 1 is the second intent started, here the ACTION_VIEW of the article URL.
        val opened = startedActivities(trampoline)[1]
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://news.example/story/river-baptism-revival", opened.dataString)
        assertTrue(logged("mw_push_notification_click"))
    }
}
