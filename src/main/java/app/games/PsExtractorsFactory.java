/*
 * ExtractorsFactory limited to MPEG program streams. The shared INSTANCE returns a one-element
 * array holding a new PsExtractor on each call, and the private constructor keeps INSTANCE the
 * only instance.
 */
package app.games;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;

/**
 * {@link ExtractorsFactory} implementation that only provides {@link PsExtractor}.
 */
public final class PsExtractorsFactory implements ExtractorsFactory {
    public static final PsExtractorsFactory INSTANCE = new PsExtractorsFactory();

    private PsExtractorsFactory() {
    }

    // ExtractorsFactory implementation.

    @Override
    public final Extractor[] createExtractors() {
        // A fresh extractor per call keeps callers from sharing one extractor's parsing state.
        return new Extractor[] {new PsExtractor()};
    }
}
