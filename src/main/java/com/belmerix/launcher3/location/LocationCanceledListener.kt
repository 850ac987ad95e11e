/*
 * Resumes the waiting continuation with a null location result when the Play services task is
 * canceled, rather than throwing.
 */
package com.belmerix.launcher3.location

import com.belmerix.launcher3.geolocation.LocationResult
import com.google.android.gms.tasks.OnCanceledListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class LocationCanceledListener(private val cont: CancellableContinuation<LocationResult?>) : OnCanceledListener {
    override fun onCanceled() {
        cont.resume(null)
    }
}
