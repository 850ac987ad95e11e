/*
 * Runs once a network connection is available after an install broadcast. For a package still
 * marked pending in CpaInstallTracker, it clears that mark, adds the package to the tracker's
 * pending set, and logs a "cpa_installed" event with the target stored in Settings under the
 * package name. Whether or not the package was pending, its offer row is then deleted from the
 * database. Work is unique per package name with REPLACE, and CpaOfferAbandonedWorker uses the
 * same name, so this request replaces a still-waiting abandoned check. Hilt injects the database,
 * while WorkManager supplies the context and parameters as assisted arguments.
 */
package com.belmerix.apps.cpa.receivers

import android.content.Context
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.games.AppLogger
import app.games.Analytics
import app.games.CpaInstallTracker
import app.games.PairFactory
import com.belmerix.launcher3.settings.Settings
import java.util.concurrent.TimeUnit

@Keep
@HiltWorker
class CpaOfferInstalledWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val cpaOfferDatabase: CpaOfferDatabase
) : CpaOfferWorker(appContext, params) {

    override suspend fun doWork(packageName: String?): Result {
        AppLogger.d("doWork: package name = $packageName")
        if (!packageName.isNullOrEmpty()) {
            if (CpaInstallTracker.isPending(applicationContext, packageName)) {
                CpaInstallTracker.removePending(applicationContext, packageName)
                // Copies the stored set into a mutable HashSet before adding, or starts a
                // one-element set when none is stored; CpaOffersSyncTask.run skips any offer whose
                // package is in this set.
                val pending = CpaInstallTracker.getPending(applicationContext)?.toHashSet()?.apply {
                    add(packageName)
                } ?: setOf(packageName)
                CpaInstallTracker.setPending(applicationContext, pending)

                val target = Settings.getInstance(applicationContext)
                    .getString(packageName, null)
                Analytics.logEvent(
                    applicationContext,
                    "cpa_installed",
                    mapOf(
                        PairFactory.pair("package_name", packageName),
                        PairFactory.pair("target", target ?: "none")
                    )
                )
            }

            cpaOfferDatabase.cpaOfferDao().deleteOffer(packageName)
        }
        return Result.success()
    }

    companion object {
        fun schedule(context: Context, packageName: String) {
            WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
                packageName,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(CpaOfferInstalledWorker::class.java)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setInputData(
                        Data.Builder().putString(DATA_PACKAGE_NAME, packageName).build()
                    ).build()
            )
        }
    }
}
