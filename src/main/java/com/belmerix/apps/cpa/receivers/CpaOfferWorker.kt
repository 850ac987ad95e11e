/*
 * Base for the offer workers: it reads the package name from input data under DATA_PACKAGE_NAME,
 * the key both schedule methods write, and passes it, or null when absent, to the subclass.
 */
package com.belmerix.apps.cpa.receivers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

abstract class CpaOfferWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return doWork(inputData.getString(DATA_PACKAGE_NAME))
    }

    abstract suspend fun doWork(packageName: String?): Result

    companion object {
        const val DATA_PACKAGE_NAME = "package_name"
    }
}
