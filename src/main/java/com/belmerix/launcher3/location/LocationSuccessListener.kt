/*
 * Handles a successful location task. A null location resumes the continuation with null at once.
 * Otherwise a new coroutine takes the work over by invoking
 * LocationManagerGetCurrentLocationClosure2x2x1x1 with the continuation, manager and location.
 */
package com.belmerix.launcher3.location

import com.belmerix.launcher3.geolocation.LocationResult
import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

internal class LocationSuccessListener(
    private val cont: CancellableContinuation<LocationResult?>,
    private val manager: LocationManager
) : OnSuccessListener<Location> {

    override fun onSuccess(location: Location?) {
        // No location available: resume without a result.
        if (location == null) {
            cont.resume(null)
        } else {
            // A scope built from cont.context carries the caller's Job, so this launch runs as its
            // child and is cancelled along with it.
            CoroutineScope(cont.context).launch {
                LocationManagerGetCurrentLocationClosure2x2x1x1(cont, manager, location).invoke(this)
            }
        }
    }

}
