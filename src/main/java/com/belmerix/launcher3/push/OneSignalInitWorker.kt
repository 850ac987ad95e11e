package com.belmerix.launcher3.push

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.home.bible.verse.prayer.R
import com.onesignal.OneSignal

/** Starts the OneSignal push SDK off the main thread with the app's OneSignal id. */
class OneSignalInitWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // doWork runs on WorkManager's background thread. Returning success means the work is
        // never retried.
        OneSignal.initWithContext(applicationContext)
        OneSignal.setAppId(applicationContext.getString(R.string.onesignal_app_id))
        return Result.success()
    }
}
