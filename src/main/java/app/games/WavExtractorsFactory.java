/*
 * ExtractorsFactory limited to WAV. The shared INSTANCE returns a one-element array holding a new
 * WavExtractor on each call, and the private constructor keeps INSTANCE the only instance.
 */
package app.games;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

/**
 * {@link ExtractorsFactory} implementation that only provides the {@link WavExtractor}.
 */
public final class WavExtractorsFactory implements ExtractorsFactory {
    public static final WavExtractorsFactory INSTANCE = new WavExtractorsFactory();

    private WavExtractorsFactory() {
    }

    // ExtractorsFactory implementation.

    @Override
    public final Extractor[] createExtractors() {
        // A fresh extractor per call keeps callers from sharing one extractor's parsing state.
        return new Extractor[] {new WavExtractor()};
    }
}
