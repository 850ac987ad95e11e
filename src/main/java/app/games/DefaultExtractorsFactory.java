/*
 * Singleton extractor factory. The Uri-and-map overload passes through ExtractorsHelper2, which
 * ignores both arguments and calls createExtractors, which returns what b.d() builds.
 */
package app.games;

import android.net.Uri;

import com.applovin.exoplayer2.e.b.b;
import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class DefaultExtractorsFactory implements com.applovin.exoplayer2.e.l {
    public static final DefaultExtractorsFactory INSTANCE = new DefaultExtractorsFactory();

    private DefaultExtractorsFactory() {
    }

    @Override
    public h_2[] a(Uri uri, Map map) {
        return ExtractorsHelper2.extractorsFor(this, uri, map);
    }

    @Override
    public final h_2[] createExtractors() {
        return b.d();
    }
}
