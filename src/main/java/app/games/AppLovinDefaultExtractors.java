/*
 * Provides a single shared implementation of interface l. createExtractors returns the array from
 * ac.e(), and a(Uri, Map) passes this factory, the URI and the map to
 * ExtractorsHelper2.extractorsFor.
 */
package app.games;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i.ac;

import java.util.Map;

public final class AppLovinDefaultExtractors implements com.applovin.exoplayer2.e.l {
    public static final AppLovinDefaultExtractors INSTANCE = new AppLovinDefaultExtractors();

    private AppLovinDefaultExtractors() {
    }

    @Override
    public final h_2[] createExtractors() {
        return ac.e();
    }

    @Override
    public h_2[] a(Uri uri, Map map) {
        return ExtractorsHelper2.extractorsFor(this, uri, map);
    }
}
