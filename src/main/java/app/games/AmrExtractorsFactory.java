/*
 * Provides a single shared extractor factory with a private constructor. The no-argument
 * createExtractors returns whatever AmrExtractor.a() builds, and the URI-and-map form passes this
 * factory, the URI and the map to ExtractorsHelper.createExtractors.
 */
package app.games;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import java.util.Map;

public final class AmrExtractorsFactory implements ExtractorsFactory {
    public static final AmrExtractorsFactory INSTANCE = new AmrExtractorsFactory();

    private AmrExtractorsFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return AmrExtractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsHelper.createExtractors(this, uri, map);
    }
}
