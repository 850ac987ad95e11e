/*
 * Supplies ExoPlayer with extractors through one shared factory; the private constructor leaves
 * INSTANCE as the only object, and both methods defer to ExtractorsHelper.
 */
package app.games;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

public final class SingletonExtractorsFactory implements ExtractorsFactory {

  public static final SingletonExtractorsFactory INSTANCE = new SingletonExtractorsFactory();

  private SingletonExtractorsFactory() {}

  @Override
  public Extractor[] createExtractors() {
    return ExtractorsHelper.createDefaultExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    // The URI and response headers are forwarded unchanged, together with this factory.
    return ExtractorsHelper.createExtractorsForUri(this, uri, responseHeaders);
  }
}
