package com.belmerix.launcher3.activity

import android.location.Address
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.games.AbsentLiveData
import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.geolocation.LocationResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Taps feed latLngData and search text feeds queryData. Each is mapped through switchMap to a
 * lookup LiveData.
 */
@HiltViewModel
class LocationSelectViewModel @Inject constructor(private val geolocationService: GeolocationService) : ViewModel() {

    private val latLngData = MutableLiveData<LatLng>()
    private val queryData = MutableLiveData<String>()

    /**
     * switchMap observes only the LiveData for the latest point. A slower result from an earlier
     * tap is never emitted.
     */
    private val addressResult = latLngData.switchMap { addressLookup(it) }
    private val locationResults = queryData.switchMap { autocompleteLookup(it) }

    val address: LiveData<Result<Address>>
        get() = addressResult
    val suggestions: LiveData<Result<List<LocationResult>>>
        get() = locationResults

    /**
     * Perform the reverse geocode request to look up the address from the provided [LatLng].
     * The result is emitted on the returned [LiveData].
     */
    private fun addressLookup(latLng: LatLng?): LiveData<Result<Address>> {
        return if (latLng != null) {
            MutableLiveData<Result<Address>>().also { result ->
                viewModelScope.launch {
                    result.value = try {
                        Result.success(
                            geolocationService.getLocationResults(latLng.latitude, latLng.longitude)
                                .first()
                                .toAddress()
                        )
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                }
            }
        } else {
            AbsentLiveData.create()
        }
    }

    /**
     * Perform the autocomplete suggestions lookup for the provided [query]. The suggestions
     * result is emitted on the returned [LiveData].
     */
    private fun autocompleteLookup(query: String?): LiveData<Result<List<LocationResult>>> {
        // A null or empty query starts no request.
        return if (query != null && query.isNotEmpty()) {
            MutableLiveData<Result<List<LocationResult>>>().also { result ->
                viewModelScope.launch {
                    result.value = try {
                        Result.success(geolocationService.getLocationResults(query))
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                }
            }
        } else {
            AbsentLiveData.create()
        }
    }

    fun setLatLng(latLng: LatLng) {
        // Equal values are skipped so the same point doesn't restart a lookup.
        if (latLngData.value != latLng) {
            latLngData.value = latLng
        }
    }

    /**
     * An equal query looks up again: the places screen empties its list below three characters,
     * so the same query typed again must bring its suggestions back.
     */
    fun setQuery(query: String) {
        queryData.value = query
    }
}
