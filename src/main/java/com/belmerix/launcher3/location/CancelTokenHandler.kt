/*
 * Cancels the held CancellationTokenSource whenever invoked, ignoring the cause whether null or
 * not.
 */
package com.belmerix.launcher3.location

import com.google.android.gms.tasks.CancellationTokenSource

internal class CancelTokenHandler(private val cancellationTokenSource: CancellationTokenSource) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        cancellationTokenSource.cancel()
    }
}
