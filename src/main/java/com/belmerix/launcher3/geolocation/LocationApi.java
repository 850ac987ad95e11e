package com.belmerix.launcher3.geolocation;

import java.util.List;

import o.GET;
import o.Query;
import io.reactivex.Single;

/**
 * Retrofit endpoints relative to LocationService.BASE_URL; each call returns a single response.
 */
interface LocationApi {
    @GET("geolocation/v1/iplocate")
    Single<LocationResult> iplocate();

    /**
     * Returns the cities near the point; callers use only the first entry.
     */
    @GET("geocoding/v1/cities")
    Single<List<LocationResult>> geocode(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude
    );

    @GET("autocomplete/v1/cities")
    Single<List<LocationResult>> autocomplete(
            @Query("prefix") String prefix,
            @Query("limit") int limit
    );
}
