/*
 * Follows one push from DelegatingFirebaseMessagingService through WorkManager to the posted
 * notification. It then takes the tap, the article and paged list it opens, and finally the
 * dismiss. Setup starts a new ArticlesServer, makes the app debuggable and names its process after
 * the package. It then runs AppStart.createProviders() and installs a WorkManagerImpl on the app's
 * configuration when the current one belongs to another application instance. Teardown undoes
 * these steps. Throwables logged through Timber collect in errors, and each asynchronous step is
 * awaited with FromStart.idleUntil before it is asserted.
 */
package com.belmerix.spoco.push

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.games.BaseUrls
import com.belmerix.launcher3.FromStart
import com.belmerix.launcher3.fcm.service.DelegatingFirebaseMessagingService
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.google.firebase.messaging.RemoteMessage
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.ArticlesServer
import timber.log.Timber

/** A push from the start: an FCM message to the app's messaging service, then its notification's tap and dismiss. */
@RunWith(RobolectricTestRunner::class)
class PushFromStartTest {
    private lateinit var server: ArticlesServer
    private val context = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val errors = mutableListOf<Throwable>()

    @Before
    fun startProcess() {
        server = ArticlesServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
        // debug: analytics events go to the log, where the test looks for them
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // the app's own process, as the system names it (WorkManager runs work only there)
        context.applicationInfo.processName = context.packageName
        AppStart.createProviders()
        // WorkManager outlives one test's app: a process of this app gets its own, on the app's configuration
        if (WorkManagerImpl.getInstance()?.applicationContext != context) {
            // setDelegate makes this instance the one WorkManagerImpl.getInstance returns.
            WorkManagerImpl.setDelegate(WorkManagerImpl(context, (context as Configuration.Provider).workManagerConfiguration))
        }
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                t?.let { errors.add(it) }
            }
        })
    }

    @After
    fun stop() {
        // Counterpart of AppStart.createProviders() in startProcess.
        AppStart.close()
        WorkManagerImpl.setDelegate(null)
        Timber.uprootAll()
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    /** The message as Firebase hands it to the app's messaging service. */
    private fun receive(vararg changes: Pair<String, String?>) {
        // The same valid top-stories payload as MobileWebPushTest; a null change drops a key and
        // any other value replaces it.
        val bundle = Bundle().apply {
            putString("from", "/topics/topstories_v2_${context.packageName}")
            mutableMapOf("channel_id" to "top-stories", "target" to "internal", "title" to "River baptisms",
                "body" to "Hundreds gathered", "image_url" to server.imageUrl("lake.png"),
                "article_url" to "https://news.example/story/river-baptism-revival", "article_id" to "101")
                .apply { changes.forEach { (k, v) -> if (v == null) remove(k) else put(k, v) } }
                .forEach { (k, v) -> putString(k, v) }
        }
        // create() runs the service's onCreate before the message is handed to it.
        Robolectric.buildService(DelegatingFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundle))
    }

    private fun logged(event: String) = ShadowLog.getLogs().any { it.msg.contains(event) }

    @Test
    fun pushPostsItsNotificationTapOpensTheArticleOverThePagedListDismissIsLogged() {
        // The worker waits for a validated network: the device has one.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // Both capabilities are added to the active network, so the network state the worker waits
        // for is present.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        receive()
        // The work runs under WorkManager rather than inline, so the test waits for id 323 before
        // reading it.
        FromStart.idleUntil { notifications.getNotification(323) != null }
        val notification = notifications.getNotification(323)
        assertEquals("River baptisms", notification.extras.getString("android.title"))

        // The tap: the trampoline opens the sponsored list with the article on top.
        val trampoline = Robolectric.buildActivity(MobileWebPushActionActivity::class.java,
            shadowOf(notification.contentIntent).savedIntent).create().get()
        // The first intent taken is the article, which sits on top of the list.
        val article = AppStart.launch(shadowOf(trampoline).nextStartedActivity)
        assertEquals(MobileWebArticleActivity::class.java, article.javaClass)
        val title = article.findViewById<TextView>(R.id.mw_article_title)
        FromStart.idleUntil { title.text.isNotEmpty() }
        assertEquals("River baptisms draw crowds", title.text.toString())
        // The next intent taken is the list underneath the article.
        val list = AppStart.launch(shadowOf(trampoline).nextStartedActivity).findViewById<RecyclerView>(R.id.mw_articles_list)
        FromStart.idleUntil { list.adapter!!.itemCount >= ArticlesServer.PAGE }
        // Jumping to the last row and laying out brings in the next page; the wait ends once the
        // count passes one page, and 22 is the expected total.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        FromStart.layOut(list)
        FromStart.idleUntil { list.adapter!!.itemCount > ArticlesServer.PAGE }
        assertEquals(22, list.adapter!!.itemCount)

        context.sendBroadcast(shadowOf(notification.deleteIntent).savedIntent)
        // The dismiss event appears only after the broadcast is handled; the assert repeats the
        // condition so a timeout fails here.
        FromStart.idleUntil { logged("mw_push_notification_dismiss") }
        assertTrue(logged("mw_push_notification_dismiss"))
    }

    @Test
    fun malformedPushFollowsTheMobileWebPushExceptionPath() {
        // A message without a title is malformed.
        receive("title" to null)

        // Exactly one throwable, of the push exception type, and no notification at id 323.
        assertTrue(errors.single() is MobileWebPushException)
        assertNull(notifications.getNotification(323))
    }
}
