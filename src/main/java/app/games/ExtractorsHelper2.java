/*
 * extractorsFor ignores the Uri and the map and returns the factory's createExtractors result.
 * emptyExtractors returns a new zero-length array on each call.
 */
package app.games;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class ExtractorsHelper2 {

    static {
        // Reading the field forces the factory interface to be initialized.
        com.applovin.exoplayer2.e.l factory = com.applovin.exoplayer2.e.l.a_4;
    }

    public static h_2[] extractorsFor(com.applovin.exoplayer2.e.l such, Uri uri, Map map) {
        h_2[] array = such.createExtractors();
        return array;
    }

    public static h_2[] emptyExtractors() {
        h_2[] emptyExtractors = {};
        return emptyExtractors;
    }
}
