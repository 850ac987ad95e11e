/*
 * Tests the server-values sync queued when the launcher returns home. startProcess points BaseUrls
 * at a local ConfigServer, installs a WorkManager whose executor discards every runnable, and
 * creates the providers. The test checks that exactly one unique work named ServerValues is
 * queued. It then calls ServerValuesWorker.doWork itself and reads the stored results back through
 * the LauncherServerValues getters. close undoes each setup step and stops the server.
 */
package com.belmerix.launcher3.config

import android.content.Context
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.games.BaseUrls
import com.belmerix.launcher3.FromStart
import com.home.bible.verse.prayer.AppStart
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.config.ConfigServer

/** The remote-config sync the home screen schedules, run as WorkManager runs it. */
@RunWith(RobolectricTestRunner::class)
class ServerValuesFromStartTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = ConfigServer()

    @Before
    fun startProcess() {
        // BaseUrls reads this system property, so the worker's requests go to the local
        // ConfigServer.
        System.setProperty(BaseUrls.PROPERTY, server.url())
        // queued work is kept but not run on its own: the test runs it
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setExecutor { }.build()))
        AppStart.createProviders()
    }

    @After
    fun close() {
        AppStart.close()
        WorkManagerImpl.setDelegate(null)
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    /**
     * Builds WorkerParameters by hand, with a random id and empty input. The executor runs each
     * task on the calling thread, and the factory creates no workers. Both updater lambdas return
     * futures that never complete.
     */
    private fun params(): WorkerParameters {
        val direct = Executor { it.run() }
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            Dispatchers.Unconfined, WorkManagerTaskExecutor(direct),
            object : WorkerFactory() {
                override fun createWorker(c: Context, name: String, p: WorkerParameters) = null
            },
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() },
        )
    }

    @Test
    fun theSyncQueuedAtStartStoresTheFetchedValuesThatTheGettersReturn() {
        FromStart.returningHome()
        // Before the worker has run, the getter reports false.
        assertFalse(LauncherServerValues.isStandAloneAllowed(app))

        // get() blocks until WorkManager answers the query for the unique work name.
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ServerValues").get()
        assertEquals(1, queued.size)
        // doWork is called inside runBlocking on Dispatchers.IO, so the fetch runs off the test
        // thread and the test waits for it to finish.
        runBlocking(Dispatchers.IO) { ServerValuesWorker(app, params()).doWork() }

        assertTrue(LauncherServerValues.isStandAloneAllowed(app))
        assertEquals(72L, LauncherServerValues.getNotificationPermPromptIntervalHours(app))
        // A value above zero shows that the worker stored an update time along with the values.
        assertTrue(LauncherServerValues.getLastUpdated(app) > 0)
    }
}
