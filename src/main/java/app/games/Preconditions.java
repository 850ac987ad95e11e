/*
 * requireNonNullWithMessage returns its argument unchanged when it is non-null. Otherwise it
 * throws a NullPointerException whose message is messageFormat formatted with args, or
 * messageFormat itself when args is null.
 */
package app.games;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class Preconditions {
  @NonNull
  public static <T> T requireNonNullWithMessage(@Nullable T object, @NonNull String messageFormat, @Nullable Object... args) {
    if (object == null) {
      Objects.requireNonNull(args, messageFormat);
      throw new NullPointerException(String.format(messageFormat, args));
    }
    return object;
  }
}
