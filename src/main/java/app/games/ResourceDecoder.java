package app.games;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Decodes data of type {@code T} into a resource of type {@code Z}.
 *
 * @param <T> The type of the data that the decoder can decode.
 * @param <Z> The type of resource the data will be decoded to.
 */
public interface ResourceDecoder<T, Z> {
  /**
   * Returns true if this decoder will be able to decode the given source, and false otherwise.
   */
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  /**
   * Decodes the source at the given width and height, or returns {@code null} if it could not
   * be decoded.
   */
  @Nullable
  Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}
