/*
 * Runs an hour after scheduling and, if the package is still marked pending in CpaInstallTracker,
 * clears that mark and logs a "cpa_abandoned" analytics event. The event carries the target stored
 * in Settings under the package name. Work is unique per package name with REPLACE, and
 * CpaOfferInstalledWorker.schedule uses the same name, so an install broadcast within the hour
 * replaces this waiting check, and the reverse also holds.
 */
package com.belmerix.apps.cpa.receivers

import android.content.Context
import androidx.annotation.Keep
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.games.AppLogger
import app.games.Analytics
import app.games.CpaInstallTracker
import app.games.PairFactory
import com.belmerix.launcher3.settings.Settings
import java.util.concurrent.TimeUnit

@Keep
class CpaOfferAbandonedWorker(appContext: Context, params: WorkerParameters)
    : CpaOfferWorker(appContext, params) {

    override suspend fun doWork(packageName: String?): Result {
        AppLogger.d("doWork: package name = $packageName")
        if (!packageName.isNullOrEmpty()) {
            // Only a pending package is reported, so a run for a package whose mark was already
            // removed logs nothing.
            if (CpaInstallTracker.isPending(applicationContext, packageName)) {
                CpaInstallTracker.removePending(applicationContext, packageName)
                val target = Settings.getInstance(applicationContext)
                    .getString(packageName, null)
                Analytics.logEvent(
                    applicationContext,
                    "cpa_abandoned",
                    mapOf(
                        PairFactory.pair("package_name", packageName),
                        PairFactory.pair("target", target ?: "none")
                    )
                )
            }
        }
        // Returns success whether or not anything was logged, so WorkManager does not retry this
        // job.
        return Result.success()
    }

    companion object {
        fun schedule(context: Context, packageName: String) {
            WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
                packageName,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(CpaOfferAbandonedWorker::class.java)
                    .setConstraints(Constraints.NONE)
                    .setInitialDelay(1, TimeUnit.HOURS)
                    .setInputData(
                        Data.Builder().putString(DATA_PACKAGE_NAME, packageName).build()
                    ).build()
            )
        }
    }
}
