package com.belmerix.launcher3.location

import com.belmerix.launcher3.geolocation.LocationResult
import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume

// Resolves a device fix to a geolocation and resumes the waiting caller with it.
internal class LocationManagerGetCurrentLocationClosure2x2x1x1(
    private val cont: CancellableContinuation<LocationResult?>,
    private val manager: LocationManager,
    private val location: Location
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs as a suspend block so the reverse lookup can suspend before the waiting caller is
     * resumed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A null geolocation resumes the caller with null; resuming twice throws, so this must be
        // the only resume for the request.
        cont.resume(manager.getGeolocation(location.latitude, location.longitude))
    }
}
