/*
 * Forwards a failed task's exception into the waiting continuation, so the suspended caller sees
 * it thrown at the point where it resumes.
 */
package com.belmerix.launcher3.location

import com.belmerix.launcher3.geolocation.LocationResult
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class LocationFailureListener(private val cont: CancellableContinuation<LocationResult?>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        cont.resumeWithException(e)
    }
}
