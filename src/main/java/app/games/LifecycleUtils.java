/*
 * Static accessor that returns, marked non-null, the Lifecycle the owner yields from
 * getLifecycle_2.
 */
package app.games;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleUtils {

  @NonNull
  public static Lifecycle getLifecycle(LifecycleRegistryOwner owner) {
    return owner.getLifecycle_2();
  }
}
