/*
 * Turns coordinates into an address with the platform Geocoder and returns null instead of
 * throwing whenever no address can be found.
 */
package com.belmerix.launcher3.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

import app.games.AppLogger;

public class GeocoderUtils {
    private static Geocoder mGeocoder;

    private GeocoderUtils() {
    }

    @Nullable
    public static Address getAddress(Context context, double latitude, double longitude) {
        try {
            Geocoder geocoder = getGeocoder(context);
            if (geocoder != null) {
                // Asks for at most one match. A null or empty list, a missing Geocoder, or any
                // exception, such as one for out-of-range coordinates, each ends in null.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    return addresses.get(0);
                }
            }
        } catch (Exception e) {
            AppLogger.log("getAddress: error getting address for location, %s", e.getMessage());
        }
        return null;
    }

    @Nullable
    private static Geocoder getGeocoder(Context context) {
        // The first Geocoder is cached for the process, using the context and default locale of
        // that first call; when none is present, null is returned and the check repeats on the
        // next call.
        if (mGeocoder == null && Geocoder.isPresent()) {
            mGeocoder = new Geocoder(context, Locale.getDefault());
        }
        return mGeocoder;
    }
}
