package com.belmerix.launcher3.geolocation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.belmerix.launcher3.LauncherApp;

import java.util.List;
import java.util.concurrent.TimeUnit;

import o.GsonConverterFactory;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Lazily created singleton that wraps the location API and device location.
 */
public class LocationService {
    private static final String BASE_URL = "https://api.geo-service.example/";
    private final LocationApi mLocationApi;

    private static LocationService sInstance;

    private LocationService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL);
        builder.g(LauncherApp.getInstance().getHttpClient());
        builder.b(GsonConverterFactory.create());
        builder.a(RxJava2CallAdapterFactory.d());
        mLocationApi = builder.e().create(LocationApi.class);
    }

    /**
     * The lazy init is not synchronized; concurrent first calls may build two instances.
     */
    public static LocationService getInstance() {
        if (sInstance == null) {
            sInstance = new LocationService();
        }
        return sInstance;
    }

    public Single<List<LocationResult>> getAutocomplete(String prefix, int limit) {
        return mLocationApi.autocomplete(prefix, limit);
    }

    public Single<List<LocationResult>> getGeocoding(double latitude, double longitude) {
        return mLocationApi.geocode(latitude, longitude);
    }

    public Observable<List<LocationResult>> getGeocodingObservable(double latitude, double longitude) {
        return getGeocoding(latitude, longitude).toObservable();
    }

    public Single<LocationResult> getGeolocation() {
        return mLocationApi.iplocate();
    }

    public Observable<LocationResult> getGeolocationObservable() {
        return getGeolocation().toObservable();
    }

    /**
     * Device location times out after 15 seconds; any error then falls back to the IP lookup.
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public Observable<Location> getLocationObservable() {
        // falls back to the IP-based location when the device location is not available in time
        return new ReactiveLocationProvider(LauncherApp.getInstance())
                .a()
                .subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS)
                .onErrorResumeNext(getGeolocationObservable().flatMap(locationResult -> {
                    Location location = new Location("geolocation");
                    location.setLatitude(locationResult.latitude);
                    location.setLongitude(locationResult.longitude);
                    return Observable.just(location);
                }));
    }

    public Observable<LocationResult> getLocationResultObservable() {
        // Without fine location permission, the IP-based position is geocoded instead of the
        // device position.
        if (ContextCompat.checkSelfPermission(LauncherApp.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return getGeolocationObservable()
                    .flatMap(locationResult -> getGeocodingObservable(locationResult.latitude, locationResult.longitude))
                    .flatMap(locationResults -> Observable.just(locationResults.get(0)));
        } else {
            return getLocationObservable()
                    .flatMap(location -> getGeocodingObservable(location.getLatitude(), location.getLongitude()))
                    .flatMap(locationResults -> Observable.just(locationResults.get(0)));
        }
    }
}
